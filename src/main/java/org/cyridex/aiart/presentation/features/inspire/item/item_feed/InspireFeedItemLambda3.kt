/*
 * One-argument callback over an Int that does nothing with it; every caller reuses the same static
 * INSTANCE instead of allocating.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda

internal class InspireFeedItemLambda3 : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(index: Int) {
        /* this is no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda3()
    }
}
