/*
 * Zero-argument callable bound to a view model that routes each call to onBackPressed. Two
 * references built on the same receiver describe the same method, so FunctionReference treats them
 * as equal.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenOnBackPressedReference(receiver: Any) :
        FunctionReference(
                0,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onBackPressed",
                "onBackPressed()V",
                0
        ),
        Function0<Any?> {
    override fun invoke() {
        (this.receiver as InspireFeedItemViewModel).onBackPressed()
    }
}
