/*
 * Parcelable dialog args. Both variants carry an action, which RemoveAdsDialogViewModel copies
 * into its PurchaseBanner and WatchAd results.
 */
package org.cyridex.aiart.presentation.common_dialogs.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.RemoveAdsResult

/**
 * Why the remove-ads dialog opens; the action is handed back in its result.
 */
sealed interface RemoveAdsArgs : Parcelable {
    val action: RemoveAdsResult.Action

    @Parcelize
    data class NoAdAtMoment(override val action: RemoveAdsResult.Action) : RemoveAdsArgs

    @Parcelize
    data class OfferRemoveAds(override val action: RemoveAdsResult.Action) : RemoveAdsArgs
}
