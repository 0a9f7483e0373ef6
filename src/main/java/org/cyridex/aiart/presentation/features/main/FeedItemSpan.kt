package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Stretches the item over the whole grid row.
internal object FeedItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan equals the column count, so with 3 columns this gives a span of 3.
        return GridItemSpan(item.maxLineSpan)
    }
}
