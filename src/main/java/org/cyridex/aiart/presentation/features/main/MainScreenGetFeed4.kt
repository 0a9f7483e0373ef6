package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private data object MainScreenGetFeed4 : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    // Every fifth item takes the whole line, the rest a single cell.
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Counts from one: indices 4 and 9 fill the line, while indices 0 to 3 take one cell each.
        return GridItemSpan(if (((index + 1) % 5) == 0) scope.maxCurrentLineSpan else 1)
    }

}
