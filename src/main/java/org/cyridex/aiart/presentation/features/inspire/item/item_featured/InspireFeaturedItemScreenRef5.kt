/*
 * Turns an InspireFeaturedItemViewModel receiver into a two-argument function; each call casts the
 * receiver and passes the Int position and the FeaturedPromptUi straight to onUpdatePosition in
 * that order, so a receiver of another type makes the cast throw.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import kotlin.jvm.internal.FunctionReferenceImpl

import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

internal class InspireFeaturedItemScreenRef5(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    InspireFeaturedItemViewModel::class.java,
    "onUpdatePosition",
    "onUpdatePosition\$inspire_release(ILorg/cyridex/aiart/presentation/features/inspire/item/FeaturedPromptUi;)V",
    0,
),
    (Int, FeaturedPromptUi) -> Any? {
    override fun invoke(
        p1: Int,
        p2: FeaturedPromptUi,
    ) = (receiver as InspireFeaturedItemViewModel).onUpdatePosition(p1, p2)
}
