/*
 * Defines what an HTML banner host must do: supply the banner URL, and handle closing, closing
 * after a purchase, switching to the native banner and back presses.
 */
package org.cyridex.aiart.presentation.features.banners.html.strategy

interface IHtmlStrategy {
    suspend fun getBannerUrl(): String?
    fun closeBanner()

    fun closeBannerAfterPurchase()
    fun navigateToNativeDynamicBanner()

    fun onBackPressed()
}
