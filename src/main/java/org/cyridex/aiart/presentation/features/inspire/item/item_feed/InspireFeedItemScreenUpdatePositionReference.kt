/*
 * Two-argument bound reference that delivers an index together with its FeaturedPromptUi to the
 * view model's onUpdatePosition. Its arity of 2 and signature match its Function2 type.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.FunctionReference
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

internal class InspireFeedItemScreenUpdatePositionReference(receiver: Any) :
        FunctionReference(
                2,
                receiver,
                InspireFeedItemViewModel::class.java,
                "onUpdatePosition",
                "onUpdatePosition\$inspire_release(ILorg/cyridex/aiart/presentation/features/inspire/item/FeaturedPromptUi;)V",
                0
        ),
        Function2<Int, FeaturedPromptUi, Any?> {
    /**
     * Both arguments go on in the order received, so the caller must pair each index with the
     * prompt at that position; invoke first casts the receiver to the view model.
     */
    override fun invoke(index: Int, prompt: FeaturedPromptUi) {
        (this.receiver as InspireFeedItemViewModel).onUpdatePosition(index, prompt)
    }
}
