/*
 * Builds a loading indicator with a caption. The looping loader sits above the caption, and both
 * are centered in a column.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

@Composable
fun ProgressLottieWithText(
    modifier: Modifier = Modifier,
    text: TextUi,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The indicator has a fixed size of 50.dp and no color, so it keeps the asset's colors.
        LottieProgress(Modifier.size(50.dp))
        // The theme's medium margin separates the caption from the indicator. TextAlign.Center
        // centers each wrapped line, while the column's alignment centers the text block itself.
        TextUiCompose(
            text = text,
            modifier = Modifier.padding(top = ArtaTheme.dimens.mediumMargin),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Renders the component inside ArtaTheme with the loading string as its caption.
 */
@Composable
private fun ProgressLottieWithTextPreview() {
    ArtaTheme {
        ProgressLottieWithText(text = TextUi.TextId(R.string.str_loading))
    }
}
