/*
 * Returns a callback that writes each selected pair into the given Compose state, so readers of
 * that state see the new selection.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.compose.runtime.MutableState

internal fun segmentedButtonSelectionHandler(
    selectedCycleSegment: MutableState<Pair<Int, Int>>
): (Pair<Int, Int>) -> Unit {
    return {
        selectedCycleSegment.value = it
    }
}
