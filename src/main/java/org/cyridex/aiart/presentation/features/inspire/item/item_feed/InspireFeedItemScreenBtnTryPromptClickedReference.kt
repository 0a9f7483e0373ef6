/*
 * Zero-argument callable bound to an InspireFeedItemViewModel that forwards each call to
 * onBtnTryPromptClicked. The arity, owner, name and signature passed to FunctionReference describe
 * that target for reflection and equality checks.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference

internal class InspireFeedItemScreenBtnTryPromptClickedReference(receiver: Any) :
        FunctionReference(
                0,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onBtnTryPromptClicked",
                "onBtnTryPromptClicked\$inspire_release()V",
                0
        ),
        Function0<Any?> {
    override fun invoke() {
        (this.receiver as InspireFeedItemViewModel).onBtnTryPromptClicked()
    }
}
