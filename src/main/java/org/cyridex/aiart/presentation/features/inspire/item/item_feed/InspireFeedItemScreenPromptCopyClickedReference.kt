/*
 * Bound reference forwarding each zero-argument call to
 * InspireFeedItemViewModel.onPromptCopyClicked. The receiver is fixed at construction, so every
 * invoke acts on that one view model.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenPromptCopyClickedReference(receiver: Any) :
        FunctionReference(
                0,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onPromptCopyClicked",
                "onPromptCopyClicked\$inspire_release()V",
                0
        ),
        Function0<Any?> {
    override fun invoke() {
        (this.receiver as InspireFeedItemViewModel).onPromptCopyClicked()
    }
}
