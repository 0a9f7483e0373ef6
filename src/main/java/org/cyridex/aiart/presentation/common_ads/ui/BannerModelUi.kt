/*
 * Holds the banner state: none, the fake placeholder, or a real View; only Nothing hides the ad.
 */
package org.cyridex.aiart.presentation.common_ads.ui

import android.view.View

sealed class BannerModelUi {
    data object Nothing : BannerModelUi()
    data object Fake : BannerModelUi()
    class Real(val view: View) : BannerModelUi()

    fun isNeedToShowAd(): Boolean {
        return this !is Nothing
    }
}
