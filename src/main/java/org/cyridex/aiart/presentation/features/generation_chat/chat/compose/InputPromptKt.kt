/*
 * Draws a read-only prompt card with a rounded border that shows hint lines, the user's text and a
 * tag string, and reports taps along with the current text. InputPrompt first asks
 * calculateTagsLinesMax how the user text wraps at an estimated width. It then uses that MaxLines
 * result, which strings are empty and singleLine to choose which of Hint, UserText and TagsText to
 * compose and with what line limit. An invisible clickable layer on top takes every tap, so the
 * card is never edited in place. The previews render these branches in light and night mode.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp


import org.cyridex.aiart.presentation.uikit.compose.TextCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Shows the hint states: one hint, two hints, and then a non-empty value, which hides both hints.
 */
@Preview(showBackground = false, widthDp = 360, heightDp = 800)
@Preview(showBackground = false, widthDp = 360, heightDp = 800, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InputPromptEmptyTextWithHint1Preview() {
    Column(modifier = Modifier) {
        InputPrompt(
            modifier = Modifier
                .height(72.dp),
            value = "",
            valueTags = "",
            hint1 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            hint2 = TextUi.NoText,
            singleLine = false,
            borderColor = ArtaTheme.colors.error,
            onClicked = {},
        )

        InputPrompt(
            modifier = Modifier
                .height(72.dp),
            value = "",
            valueTags = "",
            hint1 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            hint2 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            singleLine = false,
            borderColor = ArtaTheme.colors.error,
            onClicked = {},
        )

        InputPrompt(
            modifier = Modifier
                .height(72.dp),
            value = "TEXT \uD83E\uDD11",
            valueTags = "",
            hint1 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            hint2 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            singleLine = false,
            borderColor = ArtaTheme.colors.error,
            onClicked = {},
        )
    }
}

/**
 * Single-line cards at 52 dp. The first has hints only. The second has a value without tags, which
 * takes the two-line no-tags branch. The third has tags with an empty value, which yields TWO.
 */
@Preview(showBackground = false, widthDp = 360, heightDp = 800)
@Preview(showBackground = false, widthDp = 360, heightDp = 800, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InputPromptEmptyTextWithHint2Preview() {
    Column(modifier = Modifier) {
        InputPrompt(
            modifier = Modifier
                .height(52.dp),
            value = "",
            valueTags = "",
            hint1 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            hint2 = TextUi.NoText,
            singleLine = true,
            borderColor = ArtaTheme.colors.error,
            onClicked = {},
        )

        InputPrompt(
            modifier = Modifier
                .height(52.dp),
            value = "label",
            valueTags = "",
            hint1 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            hint2 = TextUi.NoText,
            singleLine = true,
            borderColor = ArtaTheme.colors.error,
            onClicked = {},
        )

        InputPrompt(
            modifier = Modifier
                .height(52.dp),
            value = "",
            valueTags = "Tags Tats",
            hint1 = "Enter hint1 \uD83E\uDD11".toTextUi(),
            hint2 = TextUi.NoText,
            singleLine = true,
            borderColor = ArtaTheme.colors.error,
            onClicked = {},
        )
    }
}

@Preview(showBackground = false, widthDp = 360, heightDp = 400)
@Preview(showBackground = false, widthDp = 360, heightDp = 400, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InputPromptShortTextPreview() {
    // Inside apply, this is the builder itself, so each append doubles it. With repeat(2), one
    // "Text y " becomes four copies (28 characters), and the tags likewise become four "tag TaG "
    // copies.
    InputPrompt(
        modifier = Modifier
            .height(72.dp),
        value = StringBuilder("Text y ").apply { repeat(2) { append(this) } }
            .toString(),
        valueTags = StringBuilder("tag TaG ").apply { repeat(2) { append(this) } }
            .toString(),
        hint1 = TextUi.NoText,
        hint2 = TextUi.NoText,
        singleLine = false,
        onClicked = {},
    )
}

@Preview(showBackground = false, widthDp = 360, heightDp = 400)
@Preview(showBackground = false, widthDp = 360, heightDp = 400, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InputPromptLongTextPreview() {
    // The same doubling with repeat(10) gives 1024 copies. The value then wraps past one line, so
    // maxLines becomes UNDEFINED and only the value is shown, cut to two lines with an ellipsis.
    InputPrompt(
        modifier = Modifier
            .height(72.dp),
        value = StringBuilder("Text y ").apply { repeat(10) { append(this) } }
            .toString(),
        valueTags = StringBuilder("tag TaG ").apply { repeat(10) { append(this) } }
            .toString(),
        hint1 = TextUi.NoText,
        hint2 = TextUi.NoText,
        singleLine = false,
        onClicked = {},
    )
}

/**
 * Composes the prompt card. Hints appear only when value and valueTags are both empty; otherwise
 * the branches below decide how many lines the value and the tags get. onClicked receives the
 * value passed in to this composition.
 */
@Composable
fun InputPrompt(
    modifier: Modifier = Modifier,
    value: String = "",
    valueTags: String = "",
    hint1: TextUi = TextUi.NoText,
    hint2: TextUi = TextUi.NoText,
    singleLine: Boolean = false,
    borderColor: Color = ArtaTheme.colors.tint,
    onClicked: (String) -> Unit = {},
) {
    // Starts true; the click overlay is composed only while it holds true.
    val showHint = remember { mutableStateOf(true) }
    val maxLines = remember { mutableStateOf(MaxLines.UNDEFINED) }
    // Overwritten on each composition, so the slot always matches the current value. For example,
    // an empty value yields TWO and a value that wraps yields UNDEFINED.
    maxLines.value = calculateTagsLinesMax(value, ArtaTheme.typography.roboto17Bold)
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(ArtaTheme.colors.background, ArtaTheme.shapes.corner16)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = ArtaTheme.shapes.corner16,
                ),
    ) {
        Column(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = ArtaTheme.dimens.mediumMargin),
        ) {
            // A hint equal to TextUi.NoText is skipped, so zero, one or two hint lines can appear.
            if (value.isEmpty() && valueTags.isEmpty()) {
                if (hint1 != TextUi.NoText) Hint(hint1)
                if (hint2 != TextUi.NoText) Hint(hint2)
            }

            if (valueTags.isNotEmpty()) {
                // Tags are present, so the layout depends on how the value wraps.
                when (maxLines.value) {
                    // The value wraps past one line, so it gets both lines and the tags are not
                    // shown at all.
                    MaxLines.UNDEFINED -> {
                        if (value.isNotEmpty()) UserText(value = value, maxLines = 2)
                    }
                    // The value fits on one line. In single-line mode only the value is shown;
                    // otherwise the value and the tags each get one line, value first.
                    MaxLines.ONE -> {
                        if (singleLine) {
                            if (value.isNotEmpty()) {
                                UserText(value = value, maxLines = 1)
                            } else {
                                TagsText(value = valueTags, maxLines = 1)
                            }
                        } else {
                            UserText(value = value, maxLines = 1)
                            TagsText(value = valueTags, maxLines = 1)
                        }
                    }
                    // TWO means the value is empty, so the tags get both lines even when
                    // singleLine is true.
                    MaxLines.TWO -> TagsText(value = valueTags, maxLines = 2)
                }
            } else {
                // Without tags, a non-empty value may use two lines whatever case was measured.
                if (value.isNotEmpty()) UserText(value = value, maxLines = 2)
            }
        }

        // Composed after the Column inside the same Box, so it sits on top and receives taps
        // before the text does.
        if (showHint.value) {
            // Invisible overlay that catches clicks over the whole prompt
            Box(
                Modifier
                    .matchParentSize()
                    .alpha(0f)
                    .clickable { onClicked(value) },
            )
        }
    }
}

/**
 * Draws a hint on a single line in the same bold style used for the value.
 */
@Composable
private fun Hint(text: TextUi) {
    TextUiCompose(
        text = text,
        color = ArtaTheme.colors.text,
        maxLines = 1,
        style = ArtaTheme.typography.roboto17Bold,
    )
}

/**
 * Draws the user's value, ending with an ellipsis once it exceeds maxLines.
 */
@Composable
private fun UserText(
    value: String,
    maxLines: Int,
) {
    TextCompose(
        text = value,
        overflow = TextOverflow.Ellipsis,
        style =
            ArtaTheme.typography.roboto17Bold.copy(
                color = ArtaTheme.colors.text,
            ),
        maxLines = maxLines,
    )
}

/**
 * Styled identically to UserText; only the string and the line limit that the caller passes
 * differ.
 */
@Composable
private fun TagsText(
    value: String,
    maxLines: Int,
) {
    TextCompose(
        text = value,
        overflow = TextOverflow.Ellipsis,
        style =
            ArtaTheme.typography.roboto17Bold.copy(
                color = ArtaTheme.colors.text,
            ),
        maxLines = maxLines,
    )
}

/**
 * Measures value, not the tags, at an estimated width and maps the result to MaxLines. One line or
 * fewer gives ONE for non-empty text and TWO for empty text; anything longer gives UNDEFINED.
 */
@Composable
private fun calculateTagsLinesMax(
    value: String,
    font: TextStyle,
): MaxLines {
    // Width left for text: screen width minus the margins on both sides
    val availableWidth =
        with(LocalDensity.current) {
            // Uses the configuration's screen width, not the card's measured width, so the
            // estimate assumes the card spans the screen.
            val screenWidthPx = LocalConfiguration.current.screenWidthDp.dp.toPx()
            val bigMarginPx = ArtaTheme.dimens.bigMargin.toPx()
            // Subtracts two medium and two big margins. On a 360 dp screen at density 2, for
            // example, the margins are taken from 720 px.
            screenWidthPx - (ArtaTheme.dimens.mediumMargin.toPx() * 2 + bigMarginPx * 2)
        }
    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult =
        remember(value) {
            // toInt drops the fraction, so the width limit rounds down to whole pixels.
            textMeasurer.measure(
                text = AnnotatedString(value),
                style = font,
                constraints = Constraints(maxWidth = availableWidth.toInt()),
            )
        }
    // An empty value lands in this branch, since it lays out in at most one line; the inner check
    // separates it from short text.
    return if (textLayoutResult.lineCount <= 1) {
        if (value.isEmpty()) MaxLines.TWO else MaxLines.ONE
    } else {
        MaxLines.UNDEFINED
    }
}
