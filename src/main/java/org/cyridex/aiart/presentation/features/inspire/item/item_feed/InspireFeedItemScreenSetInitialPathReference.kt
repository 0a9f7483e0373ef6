/*
 * Bound reference of arity 1 that forwards a String to the view model's onSetInitialPath. The
 * value goes on unchanged; invoke casts the receiver to InspireFeedItemViewModel, so an object of
 * another type throws when called.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenSetInitialPathReference(receiver: Any) :
        FunctionReference(
                1,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onSetInitialPath",
                "onSetInitialPath\$inspire_release(Ljava/lang/String;)V",
                0
        ),
        Function1<String, Any?> {
    override fun invoke(value: String) {
        (this.receiver as InspireFeedItemViewModel).onSetInitialPath(value)
    }
}
