package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Stretches the selfies block over the whole grid row.
internal object SelfiesSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is the full row, so the selfies block always starts a fresh row.
        return GridItemSpan(item.maxLineSpan)
    }
}
