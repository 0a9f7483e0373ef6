/*
 * Two-argument callback over an index and a FeaturedPromptUi that does nothing; the arity of 2
 * passed to Lambda matches its Function2 type.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

internal class InspireFeedItemLambda8 : Lambda<Unit>(2), Function2<Int, FeaturedPromptUi, Unit> {
    override fun invoke(index: Int, prompt: FeaturedPromptUi) {
        /* this is no-op */
    }

    /**
     * One shared instance serves all callers, because the callback keeps no state.
     */
    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda8()
    }
}
