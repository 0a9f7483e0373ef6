/*
 * Wraps the undo button content in ArtaTheme, passing the enabled flag and fragment through
 * unchanged; invoke it from a composition to draw the button.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

internal class UndoButtonTheme(
    private val isEnabled: Boolean,
    private val fragment: ImageRemoveObjectsFragment,
) {
    @Composable
    operator fun invoke() {
        ArtaTheme {
            UndoButtonContent(isEnabled, fragment)()
        }
    }
}
