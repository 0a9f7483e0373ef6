package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each pack list of [upstream] to the packs data built by [interactor].
 */
class PacksDataMapFlow(
    private val upstream: Flow<Any?>,
    private val interactor: AvatarsPackInteractor
) : Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // The interactor is handed to each new collector, which calls it once for every upstream
        // value.
        upstream.collect(PacksDataMapCollector(downstream, interactor))
    }

}
