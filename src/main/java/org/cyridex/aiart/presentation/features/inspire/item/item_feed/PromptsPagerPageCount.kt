package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import G.I_2

/**
 * Supplies the page count lazily, re-reading the pager state on each call.
 */
private class PromptsPagerPageCount(
    private val pagerState: I_2,
) : () -> Int {
    override fun invoke(): Int = pagerState.e.a()
}
