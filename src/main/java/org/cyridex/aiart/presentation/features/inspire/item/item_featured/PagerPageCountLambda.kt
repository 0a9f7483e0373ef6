/*
 * Supplies the held pager state's page count as a zero-argument function, reading pageCount again
 * on every call.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import androidx.compose.foundation.pager.PagerState

import kotlin.jvm.internal.Lambda

internal class PagerPageCountLambda(private val pagerState: PagerState) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int = pagerState.pageCount
}
