/*
 * Returns the pager's page count, read anew on each invoke rather than cached.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.compose.foundation.pager.PagerState

private class PromptsPagerPageCount(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke(): Int = pagerState.pageCount
}
