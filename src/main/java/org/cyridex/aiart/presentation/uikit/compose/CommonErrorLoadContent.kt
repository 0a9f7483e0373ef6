/*
 * Shows a load-error message above a rounded retry pill, both centred horizontally in a column
 * that takes the caller's modifier.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Load error of a content section: the feed error text and a retry button.
 */
@Composable
fun CommonErrorLoadContent(
    modifier: Modifier = Modifier,
    onRetryClicked: () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Gets a fresh Modifier, so none of the caller's modifier reaches the error text.
        TextErrorFeed(Modifier)
        // Modifier order matters here. Clip before background rounds the gradient to corner16.
        // Clickable after clip keeps the press ripple inside that shape. The last padding sits
        // inside the clickable area, so the whole pill, padding included, responds to taps.
        TextUiCompose(
            modifier = Modifier
                .padding(top = ArtaTheme.dimens.mediumMargin)
                .clip(ArtaTheme.shapes.corner16)
                .background(Brush.horizontalGradient(ArtaTheme.gradients.normalButton))
                .clickable(onClick = onRetryClicked)
                .padding(horizontal = ArtaTheme.dimens.bigMargin, vertical = ArtaTheme.dimens.smallMargin),
            text = R.string.common_ui_retry.toTextUi(),
            color = ArtaTheme.colors.accentText,
            style = ArtaTheme.typography.roboto15Bold,
        )
    }
}
