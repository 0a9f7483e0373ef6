/*
 * Suspends while feeding every brush size from the view model to the fragment.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

internal suspend fun ImageRemoveObjectsFragment.collectBrushSize() {
    viewModel.brushSize
        .collect(BrushSizeCollector(this))
}
