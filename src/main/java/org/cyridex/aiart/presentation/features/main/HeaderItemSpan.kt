package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Stretches the header over the whole grid row.
internal object HeaderItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // Taking maxLineSpan instead of a fixed number keeps the header full width when the column
        // count changes.
        return GridItemSpan(item.maxLineSpan)
    }
}
