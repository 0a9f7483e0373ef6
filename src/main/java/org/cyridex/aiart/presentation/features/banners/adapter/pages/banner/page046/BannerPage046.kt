/*
 * Holds what one banner-046 page needs to bind: the page data (a Subs046 subscription page) and
 * three action listeners. BannerPage046ViewHolder reads the page and the base and
 * change-subscription listeners.
 */
package org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page046

import org.cyridex.aiart.presentation.features.banners.adapter.pages.IBannerPageEntry
import org.cyridex.aiart.presentation.features.banners.model.BannerPageUi

internal class BannerPage046(
    override val baseActionListener: IBannerPageEntry.IBaseActionListener,
    override val componentActionListener: IBannerPageEntry.IComponentsActionListener,
    override val changeBannerActionListener: IBannerPageEntry.IChangeSubscriptionActionListener,
    val page: BannerPageUi.SubsPage.Subs046,
) : IBannerPageEntry
