/*
 * Span function giving its item all cells still free on the current grid line, so it ends that
 * line.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private data object MainScreenGetFeed3 : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxCurrentLineSpan)
    }
}
