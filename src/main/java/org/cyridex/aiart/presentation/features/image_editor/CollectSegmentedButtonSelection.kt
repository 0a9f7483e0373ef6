/*
 * Switches the fragment between brush and erase mode according to the second element of a
 * Compose-held pair.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlin.Pair

internal suspend fun collectSegmentedButtonSelection(
        selectedCycleSegment: State<Pair<Int, Int>>,
        fragment: ImageEditorFragment,
    ) {
        // Emits the current pair at once and then each change, and suspends until its coroutine is
        // cancelled.
        snapshotFlow { selectedCycleSegment.value }
            .collect { (_, selected) ->
                // Segment 0 is the brush, segment 1 the eraser
                when (selected) {
                    0 -> fragment.enableBrushMode()
                    1 -> fragment.enableEraseMode()
                }
            }
}
