/*
 * Zero-argument callback that ignores its call; its single static INSTANCE can be passed wherever
 * an empty action is expected.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import kotlin.jvm.internal.Lambda

internal class InspireFeedItemLambda10 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        /* this is no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda10()
    }
}
