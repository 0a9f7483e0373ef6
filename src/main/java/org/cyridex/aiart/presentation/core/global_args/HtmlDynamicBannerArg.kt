package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the HTML paywall: where it was opened from.
 */
@Parcelize
data class HtmlDynamicBannerArg(
    val placementId: PlacementId,
) : Parcelable {

    enum class PlacementId {
        ONBOARDING,
        WATERMARK_OFF,
        PRO_TAP,
        GENERATE_PAID_STYLES,
        PREVIEW_PAID_STYLES,
        LIMIT_GENERATION,
        LIMIT_GENERATION_BTN_CLICKED,
        AD_BANNER,
        ADDITIONAL_RESULTS,
        REMOVE_ADS,
        NO_REWARDED,
        SELFIE_PRO_TAP,
        SELFIE_TRY_ALSO,
    }

    companion object {
        private const val ARGS: String = "args"

        fun buildArgs(placementId: PlacementId): Bundle =
            bundleOf(ARGS to HtmlDynamicBannerArg(placementId = placementId))
    }
}
