package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import R.h1_2

import Y9.i_2

import u8.L_2

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

/**
 * Reports each emitted position together with the prompt that L_2.M picks from the current list.
 */
internal class PromptsPagerCollector(
    private val onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    private val promptsState: h1_2<List<FeaturedPromptUi>>,
) : i_2<Int> {
    /**
     * The prompt list is read at emit time, so the pairing reflects the latest state.
     */
    override suspend fun emit(value: Int) =
        onUpdatePosition(
            value,
            L_2.M(value, promptsState.value),
        )
}
