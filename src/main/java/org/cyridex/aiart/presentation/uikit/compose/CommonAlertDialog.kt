/*
 * Lays out an alert's body as a column: a padded title in the accent colour, then the caller's
 * content, then a right-aligned row of the buttons that were given.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * Alert layout: title, [content], then the buttons that are given (null leaves one out).
 */
@Composable
fun CommonAlertDialog(
    modifier: Modifier = Modifier,
    title: TextUi,
    btnPositive: TextUi?,
    btnNegative: TextUi?,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The caller's modifier applies only to the outer column; the title and the button row get
    // their own fixed modifiers.
    Column(modifier = modifier) {
        TextUiCompose(
            text = title,
            modifier = Modifier.padding(ArtaTheme.dimens.mediumMargin),
            color = ArtaTheme.colors.accentText,
            style = ArtaTheme.typography.roboto17Bold,
        )
        // The content sits between the title and the buttons and gets no padding or spacing from
        // this layout.
        content()
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Negative is placed before positive, so with Arrangement.End the positive button sits
            // at the far right. If both labels are null, the row is empty.
            btnNegative?.let {
                TextButton(onClick = onNegativeClick) { TextUiCompose(text = it, color = ArtaTheme.colors.text) }
            }
            btnPositive?.let {
                // The positive label takes the tint colour and the negative one the plain text
                // colour, which sets the two apart.
                TextButton(onClick = onPositiveClick) { TextUiCompose(text = it, color = ArtaTheme.colors.tint) }
            }
        }
    }
}
