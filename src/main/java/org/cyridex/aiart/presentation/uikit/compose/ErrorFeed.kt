/*
 * Shows the feed load error string as centered text spanning the full width. It uses the accent
 * text color, large horizontal margins and the theme's Roboto 15 regular style.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import org.cyridex.aiart.presentation.uikit.R as AppResources
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun TextErrorFeed(modifier: Modifier) {
    // fillMaxWidth comes before padding, so the text spans the full width and the margins are
    // taken from inside it. With TextAlign.Center, this keeps the message centered.
    TextUiCompose(
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(horizontal = ArtaTheme.dimens.largeMargin),
        text = AppResources.string.feed_load_error.toTextUi(),
        color = ArtaTheme.colors.accentText,
        textAlign = TextAlign.Center,
        style = ArtaTheme.typography.roboto15Regular,
    )
}
