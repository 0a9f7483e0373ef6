package org.cyridex.aiart.presentation.features.banners

/**
 * Marks the onboarding as shown when the banner opened from onboarding is closed.
 */
private suspend fun DynamicBannerViewModel.closeBanner() {
    // Closing the banner and closing it after a purchase both end up here.
    markOnboardingAsShownUseCase.invoke()
}
