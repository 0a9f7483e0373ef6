/*
 * Span function that stretches its grid item over every cell remaining on the current line,
 * regardless of column count.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private data object MainScreenGetFeatured5 : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxCurrentLineSpan)
    }
}
