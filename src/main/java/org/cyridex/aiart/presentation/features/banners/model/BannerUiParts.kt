/*
 * Shared banner model pieces: marker types for subscription and in-app banners, holders for links
 * and prices, and two helpers.
 */
package org.cyridex.aiart.presentation.features.banners.model

import androidx.annotation.StringRes
import org.cyridex.aiart.interactors.interactors.analytics.IBannerEventsTrackerInteractor
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.banners.R

sealed interface SubsBannerUi

sealed interface InAppBannerUi

/**
 * The defaults point at the common terms and privacy strings.
 */
data class LinksInformationUi(
    @StringRes val termsOfUseRes: Int = R.string.subs_common_terms_of_use,
    @StringRes val privacyPolicyRes: Int = R.string.subs_common_privacy_policy,
)

data class PriceUi(
    val price: String,
    val oldPrice: String,
    val discount: Int,
)

interface PromoGroupUi

data class PayVideoUi(val videoUrl: String)

/**
 * Swaps each no-break space for a plain space, for example in a formatted price.
 */
fun String.replaceNBSP(): String = replace('\u00A0', ' ')

/** Both limit placements are one analytics placement; the others keep their names. */
fun DynamicBannerArg.PlacementId.toAnalytic(): IBannerEventsTrackerInteractor.PlacementId =
    if (this == DynamicBannerArg.PlacementId.LIMIT_GENERATION_BTN_CLICKED) {
        IBannerEventsTrackerInteractor.PlacementId.LIMIT_GENERATION
    } else {
        // valueOf throws IllegalArgumentException when the analytics enum has no constant of the
        // same name.
        IBannerEventsTrackerInteractor.PlacementId.valueOf(name)
    }
