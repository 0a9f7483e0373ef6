/*
 * Turns a span function taking an item into one taking a grid index, by looking the index up in
 * the list.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

class MainScreenGetFeaturedItems2(
    private val span: (LazyGridItemSpanScope, FeaturedPromptUi) -> GridItemSpan,
    private val items: List<FeaturedPromptUi>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws IndexOutOfBoundsException.
        return span.invoke(scope, items[index])
    }
}
