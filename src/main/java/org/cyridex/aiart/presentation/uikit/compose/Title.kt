/*
 * Draws a section header with the title pinned to the start and a clickable action label at the
 * end. The label switches between a see-all action and a retry action according to isError.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun TitleListItem(
    modifier: Modifier,
    title: TextUi,
    isError: Boolean,
    seeAllClick: () -> Unit,
    retryClick: () -> Unit,
    hideSeeAll: Boolean = false
) {
    Box(
        modifier = modifier
    ) {
        TextUiCompose(
            modifier = Modifier.align(Alignment.CenterStart),
            text = title,
            color = ArtaTheme.colors.accentText,
            style = ArtaTheme.typography.roboto15Bold,
        )

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable {
                    // One click handler serves both labels, and isError picks which callback runs,
                    // so the callback always matches the text shown below.
                    if (!isError) seeAllClick() else retryClick()
                },
        ) {
            // An error always shows the retry label, even when hideSeeAll is true. Only the
            // non-error case with hideSeeAll set leaves the row without text, though it keeps its
            // click handler.
            if (!hideSeeAll || isError) {
                TextUiCompose(
                    modifier = Modifier.padding(start = ArtaTheme.dimens.smallMargin),
                    text = if (!isError) R.string.common_ui_see_all.toTextUi() else R.string.common_ui_retry.toTextUi(),
                    color = ArtaTheme.colors.text,
                    style = ArtaTheme.typography.roboto15Bold,
                )
            }
        }
    }
}
