/*
 * Callback that accepts a String and ignores it, so passing INSTANCE as a text handler leaves all
 * state unchanged.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda

internal class InspireFeedItemLambda4 : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        /* this is no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda4()
    }
}
