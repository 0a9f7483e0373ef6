/*
 * Bound reference that hands an ItemSnapshotList of FeaturedPromptUi to the view model's
 * onFindInitialPosition. Its arity of 1 and a signature naming ItemSnapshotList match the
 * Function1 type it implements.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.paging.ItemSnapshotList
import kotlin.jvm.internal.FunctionReference
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

internal class InspireFeedItemScreenFindInitialPositionReference(receiver: Any) :
        FunctionReference(
                1,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onFindInitialPosition",
                "onFindInitialPosition\$inspire_release(Landroidx/paging/ItemSnapshotList;)V",
                0
        ),
        Function1<ItemSnapshotList<FeaturedPromptUi>, Any?> {
    /**
     * Passes the snapshot itself on, not a copy made here, so the view model sees the same item
     * list the caller holds; the receiver cast fails if the bound object is not an
     * InspireFeedItemViewModel.
     */
    override fun invoke(snapshot: ItemSnapshotList<FeaturedPromptUi>) {
        (this.receiver as InspireFeedItemViewModel).onFindInitialPosition(snapshot)
    }
}
