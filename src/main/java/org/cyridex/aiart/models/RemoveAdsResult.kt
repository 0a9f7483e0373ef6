/*
 * Parcelable answers. PurchaseBanner and WatchAd carry the Action the dialog was opened with, and
 * Cancel carries none. RemoveAdsDialogViewModel builds them from its args.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The remove-ads dialog's answer, with the action that opened it.
 */
sealed interface RemoveAdsResult : Parcelable {

    enum class Action {
        OFFER,
        NEW_RESULT,
        UPSCALE,
        REMOVE_WATERMARK,
    }

    @Parcelize
    data class PurchaseBanner(val action: Action) : RemoveAdsResult

    @Parcelize
    data class WatchAd(val action: Action) : RemoveAdsResult

    @Parcelize
    data object Cancel : RemoveAdsResult
}
