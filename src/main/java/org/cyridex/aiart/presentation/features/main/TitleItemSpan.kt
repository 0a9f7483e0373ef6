package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Stretches the title over the whole grid row.
internal object TitleItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is the full row, so the title never shares a row with feed cells.
        return GridItemSpan(item.maxLineSpan)
    }
}
