/*
 * Relays each emitted error state, unchanged, to the fragment's updateErrorState on the collecting
 * coroutine.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateCollector(
    private val fragment: ImageRemoveObjectsFragment,
) : FlowCollector<ErrorStateUi> {
    override suspend fun emit(value: ErrorStateUi) {
        fragment.updateErrorState(value)
    }
}
