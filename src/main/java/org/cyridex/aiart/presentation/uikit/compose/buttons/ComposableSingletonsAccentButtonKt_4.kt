/*
 * Lays out two AccentButtons side by side on the theme background. The first is not loading and
 * shows the btn_next string with the generate icon; the second is loading and shows the btn_create
 * string with the video icon. Each has weight 1f, so they split the row equally after the
 * medium-margin Spacer between them. Both use the dialog accent button height and roboto15Bold
 * text, and both click handlers do nothing.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object ComposableSingletonsAccentButtonKt_4 {
    @Composable
    operator fun invoke() {
        // Padding comes before background, so the horizontal big margin stays outside the painted
        // background.
        Row(
            modifier = Modifier
                .padding(horizontal = ArtaTheme.dimens.bigMargin)
                .background(ArtaTheme.colors.background),
        ) {
            AccentButton(
                textModel = R.string.btn_next.toTextUi(),
                textStyle = ArtaTheme.typography.roboto15Bold,
                endImageUi = R.drawable.ic_prem_btn_generate.toImageUiPreview(),
                isLoading = false,
                modifier = Modifier
                    .height(
                        ArtaTheme.dimens.defaultAccentDialogButtonHeight,
                    )
                    .weight(1f),
                onClick = ComposableSingletonsAccentButtonKt_4_1_1,
            )
            // This is a fixed-width gap; the weighted buttons share only the width left after it.
            Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))
            AccentButton(
                textModel = R.string.btn_create.toTextUi(),
                textStyle = ArtaTheme.typography.roboto15Bold,
                endImageUi = R.drawable.ic_video_32.toImageUiPreview(),
                isLoading = true,
                modifier = Modifier
                    .height(
                        ArtaTheme.dimens.defaultAccentDialogButtonHeight,
                    )
                    .weight(1f),
                onClick = ComposableSingletonsAccentButtonKt_4_1_2,
            )
        }
    }
}
