/*
 * Zero-argument callable bound to an InspireFeedItemViewModel that triggers onPromptShareClicked.
 * invoke casts the stored receiver each time, so binding any other object type fails only when the
 * reference is called.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenPromptShareClickedReference(receiver: Any) :
        FunctionReference(
                0,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onPromptShareClicked",
                "onPromptShareClicked\$inspire_release()V",
                0
        ),
        Function0<Any?> {
    override fun invoke() {
        (this.receiver as InspireFeedItemViewModel).onPromptShareClicked()
    }
}
