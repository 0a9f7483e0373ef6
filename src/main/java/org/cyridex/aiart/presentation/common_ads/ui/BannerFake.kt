/*
 * Lays out a fake ad banner as one 50dp-tall row spanning the width: a placeholder image, a title
 * and a gradient button. The title takes whatever width the image and button leave. The only
 * interaction is the button click, which goes straight to onBtnGetClicked. Sizes, margins, fonts
 * and the gradient are read from ArtaTheme, which is why the preview wraps the banner in
 * ArtaTheme.
 */
package org.cyridex.aiart.presentation.common_ads.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.theme.toBrush
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * The callback defaults to a no-op so previews can call the banner with no arguments.
 */
@Composable
fun BannerFake(
    onBtnGetClicked: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = ArtaTheme.dimens.bigMargin, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.img_placeholder),
            contentDescription = "Banner",
        )

        // Weight 1f gives the title all the width left after the image and button are measured, so
        // the button keeps its size.
        TextUiCompose(
            text = R.string.ads_block_title.toTextUi(),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = ArtaTheme.dimens.mediumMargin, vertical = 0.dp),
            textAlign = TextAlign.Start,
            style = ArtaTheme.typography.roboto15Regular,
        )

        // The button is as wide as its label but never narrower than 56dp, and it is 28dp tall
        // inside the 50dp row.
        NormalButton(
            modifier = Modifier
                .wrapContentWidth()
                .height(28.dp)
                .widthIn(min = 56.dp)
                .alignByBaseline(),
            background = ArtaTheme.gradients.premiumButton.toBrush(),
            onClick = onBtnGetClicked,
        ) {
            TextUiCompose(
                text = stringResource(R.string.ads_block_btn).toTextUi(),
                modifier = Modifier
                    .padding(horizontal = ArtaTheme.dimens.mediumMargin)
                    .align(Alignment.Center),
                color = Color.White,
                style = ArtaTheme.typography.roboto15Bold,
            )
        }
    }
}

/**
 * The 280dp width checks that the row fits a narrow screen.
 */
@Preview(name = "EN", widthDp = 280)
@Composable
private fun BannerFakeEnPreview() {
    ArtaTheme {
        BannerFake()
    }
}
