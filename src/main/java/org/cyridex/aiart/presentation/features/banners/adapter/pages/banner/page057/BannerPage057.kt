/*
 * Holds the data for one banner page of variant 057: three listener sets from IBannerPageEntry and
 * the Subs057 page state. BannerPage057ViewHolder reads this object on each bind.
 */
package org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page057

import org.cyridex.aiart.presentation.features.banners.adapter.pages.IBannerPageEntry
import org.cyridex.aiart.presentation.features.banners.model.BannerPageUi

class BannerPage057(
    override val baseActionListener: IBannerPageEntry.IBaseActionListener,
    override val componentActionListener: IBannerPageEntry.IComponentsActionListener,
    override val changeBannerActionListener: IBannerPageEntry.IChangeSubscriptionActionListener,
    val page: BannerPageUi.SubsPage.Subs057
) : IBannerPageEntry
