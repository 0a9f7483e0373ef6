/*
 * Grid span function that gives its item every cell still free on the current line, whatever the
 * column count.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private data object MainScreenGetAvatars1 : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxCurrentLineSpan)
    }
}
