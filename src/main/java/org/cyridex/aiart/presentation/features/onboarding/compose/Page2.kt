/*
 * Draws the second onboarding page: a mock text field with a rounded outline near the top of the
 * screen, and three stacked reply lines near the bottom. A full-size Box holds both as layers, so
 * each is placed on its own through BoxScope alignment. Each line is a string resource id
 * converted with toTextUi and drawn by TextUiCompose. The middle line uses the dimmer textWhite50
 * colour and a smaller style.
 */
package org.cyridex.aiart.presentation.features.onboarding.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import brush.fromTokens
import org.cyridex.aiart.presentation.features.onboarding.R
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingColorTokens
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingGradientTokens
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import wrapper.ContentWrapper

@Composable
internal fun Page2() {
    // fillMaxSize makes the TopCenter and BottomCenter alignments refer to the whole available
    // area.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // FakeInput is declared first, so any later child that overlaps it is drawn on top of it.
        FakeInput()
        // This inner Box exists to receive BoxScope.align and pin the ContentWrapper block to the
        // bottom centre.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            ContentWrapper {
                Column {
                    TextUiCompose(
                        text = R.string.onboarding_step2_input_reply_1.toTextUi(),
                        color = OnboardingColorTokens.textWhite,
                        style = ArtaTheme.typography.onboardingRoboto20Regular,
                    )
                    TextUiCompose(
                        text = R.string.onboarding_step2_input_reply_small.toTextUi(),
                        color = OnboardingColorTokens.textWhite50,
                        style = ArtaTheme.typography.onboardingRoboto14Regular,
                    )
                    TextUiCompose(
                        text = R.string.onboarding_step2_input_reply_2.toTextUi(),
                        color = OnboardingColorTokens.textWhite,
                        style = ArtaTheme.typography.onboardingRoboto20Regular,
                    )
                }
            }
        }
    }
}

@Composable
private fun BoxScope.FakeInput() {
    // Modifier order matters here. The status bar inset, the 32 dp top padding and the horizontal
    // margin are applied first. The width and the 60 dp height then size the field inside those
    // insets, so its total height is the status bar inset plus 32 dp plus 60 dp.
    val modifier = Modifier
        .statusBarsPadding()
        .padding(top = 32.dp)
        .padding(horizontal = ArtaTheme.dimens.bigMargin)
        .fillMaxWidth(1f)
        .height(60.dp)

    // The gradient border uses the same corner16 shape as the inner fill, so the outline and the
    // background corners line up.
    Box(
        modifier = modifier
            .align(Alignment.TopCenter)
            .border(
                width = 2.dp,
                brush = Brush.fromTokens(OnboardingGradientTokens.input),
                shape = ArtaTheme.shapes.corner16,
            ),
    ) {
        // The rounded background is a separate child clipped to corner16, because the border on
        // the parent does not clip its contents.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(ArtaTheme.shapes.corner16)
                .background(OnboardingColorTokens.backgroundInput),
        )
        // The placeholder label is vertically centred at the start edge, inset 22 dp from the
        // border.
        TextUiCompose(
            text = R.string.onboarding_step2_input.toTextUi(),
            color = OnboardingColorTokens.textWhite,
            style = ArtaTheme.typography.onboardingRoboto20Medium,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 22.dp),
        )
    }
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun Page2Preview() {
    // The preview renders Page2 with no arguments.
    Page2()
}
