/*
 * Represents the ad slot as either a ready ad View or no ad.
 */
package org.cyridex.aiart.presentation.common_ads.ui

import android.view.View

sealed class NativeModelUi {
    class Real(val view: View) : NativeModelUi()
    data object Nothing : NativeModelUi()

    val isNeedToShowAd: Boolean
        get() = this !is Nothing
}
