/*
 * Holds display data for one selfie item, plus a sealed state saying whether it is free or premium
 * and which badge a premium item shows.
 */
package org.cyridex.aiart.presentation.features.selfie

data class SelfieUi(
    val id: String,
    val categoryId: String,
    val title: String,
    val originalPreview: String,
    val transformedPreview: String,
    val premState: PremState,
) {
    sealed class PremState {
        data object NotPrem : PremState()

        /**
         * Only premium variants carry a drawable resource id; NotPrem has none, so code must match
         * Prem before reading resId.
         */
        sealed class Prem(val resId: Int) : PremState() {
            data object Available : Prem(R.drawable.ic_selfie_pro_paid)
            data object AvailableWithAds : Prem(R.drawable.ic_selfie_pro_ad)
            data object NotAvailable : Prem(R.drawable.ic_selfie_pro)
        }
    }
}
