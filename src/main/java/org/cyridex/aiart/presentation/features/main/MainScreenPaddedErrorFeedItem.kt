/*
 * Grid item content that shows the error-feed text with bottom padding equal to the theme's big
 * margin.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.compose.TextErrorFeed
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

private object MainScreenPaddedErrorFeedItem {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        // The bottom padding is the only difference from the plain error item and leaves space
        // below the text.
        TextErrorFeed(
            modifier = Modifier
                .padding(
                    bottom = ArtaTheme.dimens.bigMargin,
                )
        )
    }
}
