/*
 * Renders one feed item by handing ItemFeed its image, premium flag and two no-argument actions,
 * each passing this same item to its own callback.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi
import org.cyridex.aiart.presentation.features.main.compose.ItemFeed

internal class FeedItemContent(
    private val item: FeedItemUi,
    private val onFeedItemClicked: (FeedItemUi) -> Unit,
    private val useThisFeedPrompt: (FeedItemUi) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // New action objects are built each time this content recomposes.
        ItemFeed(
            item.image,
            item.isPremStyle,
            FeedItemClickAction(onFeedItemClicked, item),
            UseFeedPromptAction(useThisFeedPrompt, item),
        )
    }
}
