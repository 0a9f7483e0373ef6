/*
 * Bound callable reference to InspireFeedItemViewModel.onAccountingOfSeenItems, typed as
 * Function1<Int, Any?>. invoke casts the stored receiver to the view model and passes the index
 * on, so a receiver of any other type throws ClassCastException.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenAccountingOfSeenItemsReference(receiver: Any) :
        FunctionReference(
                1,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onAccountingOfSeenItems",
                "onAccountingOfSeenItems(I)V",
                0
        ),
        Function1<Int, Any?> {
    override fun invoke(index: Int) {
        (this.receiver as InspireFeedItemViewModel).onAccountingOfSeenItems(index)
    }
}
