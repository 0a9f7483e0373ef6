/*
 * Banner load lifecycle as four singleton states, compared by identity.
 */
package org.cyridex.aiart.html.banner.ui.model

sealed class HtmlBannerState {
    object Idle : HtmlBannerState()
    object Loading : HtmlBannerState()
    object Ready : HtmlBannerState()
    object Error : HtmlBannerState()
}
