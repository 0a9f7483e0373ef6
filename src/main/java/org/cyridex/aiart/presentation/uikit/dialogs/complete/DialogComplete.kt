/*
 * Compose overlays that show a centered card with a Lottie animation and a line of text. Both
 * DialogComplete overloads draw their content inside AnimationDialogBox, which supplies the
 * full-size backdrop and the gradient card with rounded corners. The first overload picks its
 * animation from a Dialog state value, while the second shows the completion animation whenever a
 * Boolean flag is true. The onAnimationComplete callback is passed only to LottieComplete, so only
 * the completion variants can report that their animation finished.
 */
package org.cyridex.aiart.presentation.uikit.dialogs.complete

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.theme.getNormalButtonGradient
import org.cyridex.aiart.presentation.uikit.compose.LottieComplete
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun DialogComplete(
    dialogCompleteState: State<Dialog>,
    onAnimationComplete: () -> Unit = {},
) {
    // The value is read once per composition, so replacing dialogCompleteState.value recomposes
    // the function and switches the variant.
    val state = dialogCompleteState.value

    // Dialog.Nothing ends the function before anything is drawn, so no backdrop or card is added
    // to the layout.
    if (state == Dialog.Nothing) {
        return
    }

    // States that are not Dialog.Common also draw nothing; only Common states have the strRes used
    // below.
    if (state is Dialog.Common) {
        AnimationDialogBox(
            modifier = Modifier.wrapContentSize()
        ) {
            // The width is at least 150dp so short texts still get a square-ish card, but long
            // texts can widen it; the height is fixed at 150dp, and the vertical padding comes
            // after it, so it eats into that height.
            Column(
                modifier = Modifier
                    .widthIn(min = 150.dp)
                    .height(150.dp)
                    .align(Alignment.Center)
                    .padding(vertical = ArtaTheme.dimens.mediumMargin)
            ) {
                // Only Processing and Complete add an animation; every other Common state falls to
                // else and shows just its text.
                when (state) {
                    is Dialog.Processing -> {
                        // The progress animation gets no callback, so onAnimationComplete is never
                        // handed on from this branch.
                        LottieProgress(
                            modifier = Modifier
                                .padding(top = ArtaTheme.dimens.mediumMargin, bottom = ArtaTheme.dimens.smallMargin)
                                .size(50.dp)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                    is Dialog.Complete -> {
                        LottieComplete(
                            modifier = Modifier
                                .width(120.dp)
                                .height(70.dp)
                                .align(Alignment.CenterHorizontally),
                            onAnimationComplete = onAnimationComplete
                        )
                    }
                    else -> Unit
                }
                // The text is drawn under whatever animation was chosen, or alone at the top of
                // the card when no branch matched.
                TextUiCompose(
                    text = state.strRes.toTextUi(),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = ArtaTheme.dimens.mediumMargin,
                            end = ArtaTheme.dimens.mediumMargin,
                            top = ArtaTheme.dimens.smallMargin
                        ),
                    style = ArtaTheme.typography.roboto20Bold
                )
            }
        }
    }
}

@Composable
fun DialogComplete(
    visibleDialogState: MutableState<Boolean>,
    text: TextUi,
    onAnimationComplete: () -> Unit
) {
    // The card is present only while the flag is true; setting it to false removes the card on the
    // next recomposition.
    if (visibleDialogState.value) {
        AnimationDialogBox(
            modifier = Modifier.wrapContentSize()
        ) {
            // Unlike the state-driven overload, both sides are fixed at 150dp, so long text cannot
            // widen the card.
            Column(
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center)
                    .padding(vertical = ArtaTheme.dimens.mediumMargin)
            ) {
                LottieComplete(
                    modifier = Modifier
                        .width(120.dp)
                        .height(70.dp)
                        .align(Alignment.CenterHorizontally),
                    onAnimationComplete = onAnimationComplete
                )
                TextUiCompose(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = ArtaTheme.dimens.mediumMargin,
                            end = ArtaTheme.dimens.mediumMargin,
                            top = ArtaTheme.dimens.smallMargin
                        ),
                    style = ArtaTheme.typography.roboto20Bold
                )
            }
        }
    }
}

@Composable
fun AnimationDialogBox(
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The outer Box fills the parent so that the card can be centered in all of the available
    // space.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                enabled = false,
                onClick = {}
            )
    ) {
        // Modifier order matters here: bigMargin padding is applied before background and border,
        // so it acts as an outer margin and the gradient and outline are drawn only inside it.
        Box(
            modifier = modifier
                .padding(ArtaTheme.dimens.bigMargin)
                .align(Alignment.Center)
                .background(
                    brush = ArtaTheme.getNormalButtonGradient(),
                    shape = ArtaTheme.shapes.corner16
                )
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(*ArtaTheme.gradients.normalButtonBorder),
                    shape = ArtaTheme.shapes.corner16
                )
        ) {
            // content runs in the inner BoxScope, which is what lets callers use align inside
            // their Column modifiers.
            content()
        }
    }
}

/**
 * The states are created without remember, which the lint suppression allows because this preview
 * never changes them.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun DialogCompletePreview() {
    Column {
        // Each weight(1f) Box gets one third of the preview height, so the three variants are
        // stacked without overlapping.
        Box(modifier = Modifier.weight(1f)) {
            DialogComplete(dialogCompleteState = mutableStateOf(Dialog.Saved))
        }
        Box(modifier = Modifier.weight(1f)) {
            DialogComplete(dialogCompleteState = mutableStateOf(Dialog.UpScale.Processing))
        }
        Box(modifier = Modifier.weight(1f)) {
            DialogComplete(dialogCompleteState = mutableStateOf(Dialog.UpScale.Complete))
        }
    }
}
