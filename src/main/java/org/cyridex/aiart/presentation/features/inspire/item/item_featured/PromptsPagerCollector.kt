package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import androidx.compose.runtime.State

import kotlinx.coroutines.flow.FlowCollector

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

/**
 * Reports each emitted position together with the prompt at that position in the current list.
 */
internal class PromptsPagerCollector(
    private val onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    private val promptsState: State<List<FeaturedPromptUi>>,
) : FlowCollector<Int> {
    /**
     * The prompt list is read at emit time, so the pairing reflects the latest state.
     */
    override suspend fun emit(value: Int) =
        onUpdatePosition(
            value,
            promptsState.value[value],
        )
}
