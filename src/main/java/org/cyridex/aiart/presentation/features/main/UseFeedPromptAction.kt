/*
 * Binds one feed item to the prompt-use callback, so the pair can be called as a no-argument
 * function.
 */
package org.cyridex.aiart.presentation.features.main

import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi

internal class UseFeedPromptAction(
    private val useThisFeedPrompt: (FeedItemUi) -> Unit,
    private val item: FeedItemUi,
) : () -> Unit {
    override fun invoke() {
        useThisFeedPrompt(item)
    }
}
