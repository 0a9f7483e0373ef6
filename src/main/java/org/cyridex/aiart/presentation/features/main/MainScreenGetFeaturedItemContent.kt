/*
 * Holds one featured prompt and two callbacks, and renders the prompt as an ItemFeed whose click
 * and use-this-prompt actions each pass that same prompt back to the matching callback.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.main.compose.ItemFeed

private class MainScreenGetFeaturedItemContent(
    private val item: FeaturedPromptUi,
    private val onFeaturedItemClicked: (FeaturedPromptUi) -> Unit,
    private val useThisFeaturedPrompt: (FeaturedPromptUi) -> Unit
) {
    @Composable
    fun invoke() {
        ItemFeed(
            ui = item.image,
            isPrem = item.isPrem,
            onClick = { onFeaturedItemClicked(item) },
            onUseThisPrompt = { useThisFeaturedPrompt(item) }
        )
    }
}
