/*
 * Wraps the show-original button content in ArtaTheme so its composables read the app theme;
 * invoking this from a composition draws that button.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

internal class ShowOriginalButtonTheme(
    private val isEnabled: Boolean,
    private val fragment: ImageRemoveObjectsFragment,
) {
    @Composable
    operator fun invoke() {
        ArtaTheme {
            ShowOriginalButtonContent(isEnabled, fragment)()
        }
    }
}
