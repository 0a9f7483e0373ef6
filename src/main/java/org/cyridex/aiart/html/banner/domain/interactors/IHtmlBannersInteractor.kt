/*
 * Declares the HTML banner interactor, which tracks three banners, onboarding, pro and limits,
 * each as Load, Error or Ready with a URL, and exposes that state through state flows.
 */
package org.cyridex.aiart.html.banner.domain.interactors

import kotlinx.coroutines.flow.StateFlow

interface IHtmlBannersInteractor {

    val bannersState: StateFlow<BannersState>
    val onboardingBannerPrecachedState: StateFlow<Boolean>

    fun init()

    suspend fun getBannerUrlWithLangOrNull(selector: (BannersState) -> BannerState): String?

    suspend fun updateOnboarding(url: String)

    suspend fun updatePro(url: String)

    suspend fun updateLimits(url: String)

    fun setUrlPrecached(urlWithLang: String)

    fun tryPrecacheBanners()

    sealed class BannerState {
        data object Load : BannerState()
        data object Error : BannerState()
        data class Ready(val url: String) : BannerState()
    }

    /**
     * Every banner defaults to Load, so a freshly built BannersState means no banner has resolved
     * yet.
     */
    data class BannersState(
        val onboarding: BannerState = BannerState.Load,
        val pro: BannerState = BannerState.Load,
        val limits: BannerState = BannerState.Load,
    )
}
