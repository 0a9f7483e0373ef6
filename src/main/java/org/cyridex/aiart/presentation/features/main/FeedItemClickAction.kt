/*
 * Binds one feed item to a click callback, so the pair can be called as a no-argument function.
 */
package org.cyridex.aiart.presentation.features.main

import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi

internal class FeedItemClickAction(
    private val onFeedItemClicked: (FeedItemUi) -> Unit,
    private val item: FeedItemUi,
) : () -> Unit {
    override fun invoke() {
        onFeedItemClicked(item)
    }
}
