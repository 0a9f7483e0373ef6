package org.cyridex.aiart.presentation.features.avatars.step1skin

import androidx.compose.runtime.Composable

/**
 * Holds the lambda once so it is not rebuilt on each call.
 */
internal object ComposableSingletonsAvatarsStep1SkinScreenKt {
    // Skin screen with no selection, skin picker shown and no-op callbacks
    val skinScreenContent: @Composable () -> Unit = {
        SkinScreen(
            null,
            true,
            { },
            { _ -> },
            { },
        )
    }
}
