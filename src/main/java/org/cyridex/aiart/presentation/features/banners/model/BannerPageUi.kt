/*
 * Lists the pages a banner screen can render, split into in-app and subscription pages. Each page
 * holds its built UI model. Both subscription pages add an onboarding flag, and Subs046 also takes
 * the side of its close button.
 */
package org.cyridex.aiart.presentation.features.banners.model

sealed class BannerPageUi {
    sealed class InAppPage : BannerPageUi() {
        abstract val inAppBannerUi: InAppBannerUi

        data class AiVideo031(override val inAppBannerUi: SingleInAppWithPromoUi) : InAppPage()
    }

    sealed class SubsPage : BannerPageUi() {
        abstract val subsBannerUi: SubsBannerUi

        data class Subs046(
            override val subsBannerUi: SelectiveBannerUi,
            val isOnboarding: Boolean,
            val isBtnCloseRight: Boolean
        ) : SubsPage()

        data class Subs057(
            override val subsBannerUi: SelectiveBannerUi,
            val isOnboarding: Boolean
        ) : SubsPage()
    }
}
