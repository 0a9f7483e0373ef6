/*
 * Models the HTML banner screen as idle, as showing content loaded from a URL, or as failed with a
 * message.
 */
package org.cyridex.aiart.presentation.features.banners.html

sealed class HtmlDynamicBannerStateUi {

    object Idle : HtmlDynamicBannerStateUi()

    data class BannerContent(val url: String) : HtmlDynamicBannerStateUi()

    data class Error(
        val message: String,
    ) : HtmlDynamicBannerStateUi()
}
