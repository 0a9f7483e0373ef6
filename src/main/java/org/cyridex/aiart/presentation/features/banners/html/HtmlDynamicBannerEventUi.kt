/*
 * Declares the only event an HTML dynamic banner receives, which carries updated InjectData.
 */
package org.cyridex.aiart.presentation.features.banners.html

import org.cyridex.aiart.html.banner.model.InjectData

sealed class HtmlDynamicBannerEventUi {

    data class InjectDataUpdated(
        val data: InjectData,
    ) : HtmlDynamicBannerEventUi()
}
