/*
 * Sealed hierarchy of banner identifiers, each exposing a string code and split into in-app and
 * subscription groups; the selective banners are fixed singleton objects.
 */
package org.cyridex.aiart.models.billing

sealed interface BannerType {

    val code: String

    /**
     * Marker subtypes let a when over BannerType separate in-app banners from subscription
     * banners.
     */
    sealed interface InAppBanner : BannerType
    sealed interface SubsBanner : BannerType

    sealed class AiVideo(
        override val code: String
    ) : InAppBanner


    // Selective -----------------------------------------------------------------------
    sealed class SelectiveBanner(override val code: String) : SubsBanner {
        data object BannerOnboarding046 : SelectiveBanner(code = "046_onb_emb")
        data object Banner046 : SelectiveBanner(code = "046_emb")
        data object Banner057 : SelectiveBanner(code = "057_emb")
    }
}
