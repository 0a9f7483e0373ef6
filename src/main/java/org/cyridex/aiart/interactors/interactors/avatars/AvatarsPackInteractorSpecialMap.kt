/*
 * Wraps a flow of DateState values so that collecting it passes each upstream value through the
 * collector below, which turns it into a Boolean.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.DateState

class AvatarsPackInteractorSpecialMap(
    private val upstream: Flow<DateState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AvatarsPackInteractorSpecialMapCollector(collector))
    }

}
