/*
 * Forwards each emitted brush size to the fragment, updating the slider first and then the brush.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import kotlinx.coroutines.flow.FlowCollector

internal class BrushSizeCollector(
    private val fragment: ImageRemoveObjectsFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.updateSlider(value)
        fragment.updateBrushSize(value)
    }
}
