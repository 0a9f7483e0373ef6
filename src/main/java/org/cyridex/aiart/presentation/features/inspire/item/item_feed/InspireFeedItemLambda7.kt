/*
 * Zero-argument callback whose invoke has no effect, exposed as one static INSTANCE for callers
 * that need a placeholder action.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda

internal class InspireFeedItemLambda7 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        /* this is no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda7()
    }
}
