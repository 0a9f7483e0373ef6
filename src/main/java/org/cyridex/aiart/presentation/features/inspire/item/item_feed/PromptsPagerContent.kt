/*
 * Holds one prompt and its copy and share callbacks, and renders them in a box scope by handing
 * all three to the feed preview composable.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.PreviewFeed

private class PromptsPagerContent(
    private val prompt: FeaturedPromptUi,
    private val onBtnCopyClicked: () -> Unit,
    private val onBtnShareClicked: () -> Unit,
) {
    @Composable
    fun BoxScope.invoke() {
        // The callbacks pass through unchanged, so clicks reach the owner's handlers directly.
        PreviewFeed(
            item = prompt,
            onBtnCopyClicked = onBtnCopyClicked,
            onBtnShareClicked = onBtnShareClicked,
        )
    }
}
