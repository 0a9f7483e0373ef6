package org.cyridex.aiart.presentation.features.banners

/**
 * Marks the onboarding as shown when the banner opened from onboarding is closed after a purchase.
 */
private suspend fun DynamicBannerViewModel.closeBannerAfterPurchase() {
    // This has the same effect as a plain close; the purchase does not change it.
    markOnboardingAsShownUseCase.invoke()
}
