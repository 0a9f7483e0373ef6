package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Stretches the ad over the whole grid row.
internal object NativeAdSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is the full row, so no feed cell is placed beside the ad.
        return GridItemSpan(item.maxLineSpan)
    }
}
