/*
 * Callback over an ItemSnapshotList of FeaturedPromptUi that neither reads nor keeps the snapshot,
 * so passing it retains no paged items.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.paging.ItemSnapshotList
import kotlin.jvm.internal.Lambda
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

internal class InspireFeedItemLambda9 : Lambda<Unit>(1), Function1<ItemSnapshotList<FeaturedPromptUi>, Unit> {
    override fun invoke(snapshot: ItemSnapshotList<FeaturedPromptUi>) {
        /* this is no-op */
    }

    /**
     * Static shared instance, safe to reuse anywhere because invoke holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = InspireFeedItemLambda9()
    }
}
