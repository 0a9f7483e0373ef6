/*
 * Pairs each of four skin tones with the drawable id of its emoji icon.
 */
package org.cyridex.aiart.presentation.features.avatars.step1skin

import org.cyridex.aiart.presentation.uikit.R as AppResources

/**
 * imageId holds an Android drawable resource id from the uikit R class, not an index.
 */
enum class SkinTypeUi(
    val imageId: Int,
) {

    YELLOW(
        imageId = AppResources.drawable.ic_emoji_skin_yellow,
    ),

    WHITE(
        imageId = AppResources.drawable.ic_emoji_skin_white,
    ),

    CHOCOLATE(
        imageId = AppResources.drawable.ic_emoji_skin_chocolate,
    ),

    BLACK(
        imageId = AppResources.drawable.ic_emoji_skin_black,
    ),
}
