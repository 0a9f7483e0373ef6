/*
 * Grid item content that shows the error-feed text with a bare Modifier, so unlike the padded
 * variant it adds no spacing.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.compose.TextErrorFeed

private object MainScreenErrorFeedItem {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        TextErrorFeed(
            modifier = Modifier,
        )
    }
}
