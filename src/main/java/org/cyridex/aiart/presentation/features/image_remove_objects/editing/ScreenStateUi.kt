/*
 * Screen states: Undefined before anything is published, Loading while no image is ready, and
 * Success with the image and undo/redo flags.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import org.cyridex.aiart.models.ImageSource

internal sealed interface ScreenStateUi {
    object Loading : ScreenStateUi

    data class Success(
        val currentImage: ImageSource.Local,
        val undoEnabled: Boolean,
        val redoEnabled: Boolean,
    ) : ScreenStateUi

    object Undefined : ScreenStateUi
}
