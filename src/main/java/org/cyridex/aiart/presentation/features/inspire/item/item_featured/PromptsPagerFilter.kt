package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import G.I_2

import Y9.h_2
import Y9.i_2

/**
 * Wraps the upstream flow so each collector sees only values that pass the pager filter.
 */
class PromptsPagerFilter<T>(
    private val upstream: h_2<T>,
    private val pagerState: I_2,
) : h_2<T> {
    /**
     * A new filtering collector is created for every collect call.
     */
    override suspend fun collect(collector: i_2<T>) {
        upstream.collect(PromptsPagerFilterCollector(collector, pagerState))
    }
}
