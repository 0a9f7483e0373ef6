/*
 * Flips a Compose boolean state once for each RandomFantasyEventUi collected from a flow, ignoring
 * what the event holds.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.generation_chat.chat.RandomFantasyEventUi

internal class ChatOptionsPanelCollector(
    private val animationRotatedState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
) : FlowCollector<RandomFantasyEventUi> {
    override suspend fun emit(ui: RandomFantasyEventUi) {
        // Each event inverts the value, so two events bring it back to its start.
        animationRotatedState.value = !animationRotatedState.value
    }
}
