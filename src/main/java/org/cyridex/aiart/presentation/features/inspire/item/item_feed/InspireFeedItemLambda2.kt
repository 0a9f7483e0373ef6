/*
 * Callback taking an Int index that discards it without effect; the shared INSTANCE stands in
 * wherever an index handler is required.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda

internal class InspireFeedItemLambda2 : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(index: Int) {
        /* this is no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda2()
    }
}
