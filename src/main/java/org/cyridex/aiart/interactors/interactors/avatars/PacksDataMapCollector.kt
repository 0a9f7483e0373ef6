package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage

/**
 * Sorts each received pack list newest first, builds the packs data from it and emits that to [downstream].
 */
class PacksDataMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val interactor: AvatarsPackInteractor
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The unchecked cast fails with an exception if upstream emits anything other than a pack
        // list.
        val packs = with(interactor) {
            (value as List<AvatarPackWithCompleteImage>).sortedWith(PacksByTimestampDescendingComparator()).buildPacksData(
                dateRepository.getCurrentDateAndTime(),
                avatarsPackRepository.getSelectedFullPackRequestId()
            )
        }
        // One packs data value is emitted per upstream list, in order.
        downstream.emit(packs)
    }
}
