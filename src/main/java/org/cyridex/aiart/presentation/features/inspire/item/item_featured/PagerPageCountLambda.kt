package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import G.I_2

import kotlin.jvm.internal.Lambda

/**
 * Supplies the count read from the pager state each time it is invoked, so it is never cached.
 */
internal class PagerPageCountLambda(private val pagerState: I_2) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int = pagerState.e.a()
}
