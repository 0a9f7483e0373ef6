/*
 * Zero-argument callback whose invoke does nothing; one shared INSTANCE serves as a default action
 * without a new allocation each time.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda

internal class InspireFeedItemLambda1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        /* this is no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda1()
    }
}
