/*
 * Radio-button groups and their button styles for Compose. RadioGroup stacks the options in a
 * column, and GridRadioGroup splits them into rows of countColumns. Each group keeps the selected
 * option in remembered state. It wraps each option's content in a CompositionLocalProvider whose
 * LocalOnButtonSelected callback marks that option as selected. The buttons read this callback in
 * their selectable modifier, so a click inside a group updates the group's state and recomposes
 * every item with a new isSelected flag. Outside a group the default local is a no-op, so clicks
 * change nothing. The buttons only draw the selected flag they are passed, so callers should
 * forward the group's isSelected.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

// Selection callback provided by the enclosing radio group to each of its buttons.
private val LocalOnButtonSelected = staticCompositionLocalOf<() -> Unit> {
    { /* no-op */ }
}

// region Preview
@Preview
@Composable
fun SquareRadioButtonsPreview() {
    ArtaTheme {
        // Two drawable options, with the first preselected through initOptionIndex 0; the drawable
        // id itself is the option value that gets compared for selection.
        RadioGroup(
            options = listOf(
                R.drawable.ic_common_radio_btn_selected,
                R.drawable.ic_common_radio_btn_unselected,
            ),
            initOptionIndex = 0,
        ) { imageId, isSelected ->
            SquareRadioButton(
                modifier = Modifier.size(50.dp),
                selected = isSelected,
                imageId = imageId,
            )
        }
    }
}

@Preview
@Composable
fun RectangleRadioButtonsPreview() {
    ArtaTheme {
        // Selection is found by comparing option values, so whether these two identical texts both
        // appear selected depends on how TextUi defines equality.
        RadioGroup(
            options = listOf(
                "Text of text button".toTextUi(),
                "Text of text button".toTextUi(),
            ),
            initOptionIndex = 0,
        ) { text, isSelected ->
            RectangleRadioButton(
                modifier = Modifier.fillMaxWidth(),
                selected = isSelected,
                text = text,
            )
        }
    }
}

@Preview
@Composable
fun SimpleRadioButtonsPreview() {
    ArtaTheme {
        RadioGroup(
            options = listOf(
                "Text of text button".toTextUi(),
                "Text of text button".toTextUi(),
            ),
            initOptionIndex = 0,
        ) { text, isSelected ->
            SimpleRadioButton(
                modifier = Modifier.fillMaxWidth(),
                selected = isSelected,
                text = text,
            )
        }
    }
}
// endregion Preview

@Composable
fun <T> GridRadioGroup(
    modifier: Modifier = Modifier,
    modifierGroupElements: @Composable (countRow: Int) -> Modifier = { Modifier },
    modifierElement: @Composable (countColumn: Int) -> Modifier = { Modifier },
    options: List<T>,
    initOptionIndex: Int? = null,
    countColumns: Int = 2,
    content: @Composable BoxScope.(
        option: T,
        isSelected: Boolean,
    ) -> Unit,
) {
    // The state stores the option value, not its index, and is reset only when initOptionIndex
    // changes, not when options change. An index outside the list, such as 5 with two options,
    // gives null from getOrNull, so nothing starts selected.
    val (selectedOption, onOptionSelected) = remember(initOptionIndex) {
        mutableStateOf(value = initOptionIndex?.let { options.getOrNull(it) })
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // For example, 5 options with countColumns 2 give the rows [0,1], [2,3] and [4]. Kotlin's
        // chunked throws IllegalArgumentException when countColumns is zero or negative.
        options.chunked(countColumns).forEachIndexed { rowIndex, rowElements ->
            val modifierRow = modifierGroupElements(rowIndex)

            // modifierGroupElements receives the zero-based row index, even though its parameter
            // is named countRow.
            Row(
                modifier = modifierRow,
            ) {
                // The index i restarts at 0 in every row, so modifierElement receives the column
                // position, not the option's position in the whole list.
                rowElements.forEachIndexed { i, option ->
                    val elementModifier = modifierElement(i)

                    // Each provider captures its own option, so any selectable button composed
                    // inside this Box selects exactly this option.
                    CompositionLocalProvider(
                        LocalOnButtonSelected provides { onOptionSelected(option) },
                    ) {
                        // weight(1f) gives every cell an equal share of the row width, whatever
                        // elementModifier sets.
                        Box(modifier = elementModifier.weight(1f)) {
                            content(
                                option,
                                option == selectedOption,
                            )
                        }
                    }
                }

                // Fill the incomplete last row so its buttons keep the column width
                val lastElem = rowElements.size
                // With 5 options and 3 columns, the last row holds 2 items, so one weighted Spacer
                // is added and both buttons stay one third wide.
                if (lastElem < countColumns) {
                    val countEmptySpace = countColumns - lastElem
                    repeat(countEmptySpace) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
fun <T> RadioGroup(
    modifier: Modifier = Modifier,
    modifierElements: @Composable (elementIndex: Int) -> Modifier = { Modifier },
    options: List<T>,
    initOptionIndex: Int? = null,
    content: @Composable BoxScope.(
        option: T,
        isSelected: Boolean,
    ) -> Unit,
) {
    // This works like the grid version: the selected value is compared with == against each
    // option, and an out-of-range initOptionIndex leaves nothing selected.
    val (selectedOption, onOptionSelected) = remember(initOptionIndex) {
        mutableStateOf(value = initOptionIndex?.let { options.getOrNull(it) })
    }

    Column(modifier = modifier) {
        options.forEachIndexed { index, option ->
            CompositionLocalProvider(LocalOnButtonSelected provides { onOptionSelected(option) }) {
                // modifierElements receives the option's index in the full list.
                Box(
                    modifier = modifierElements(index),
                ) {
                    content(
                        option,
                        option == selectedOption,
                    )
                }
            }
        }
    }
}

@Composable
fun SquareRadioButton(
    modifier: Modifier,
    selected: Boolean,
    imageId: Int,
    enabled: Boolean = true,
) {
    // aspectRatio(1f) makes the button square based on whatever size the incoming modifier allows.
    val squareModifier = modifier.aspectRatio(1f)
    // The tint border appears only when the button is both selected and enabled, so a selected but
    // disabled button looks the same as an unselected one.
    val actualModifier = if (selected && enabled) {
        squareModifier.border(
            width = 1.dp,
            color = ArtaTheme.colors.tint,
            shape = ArtaTheme.shapes.corner16,
        )
    } else {
        squareModifier
    }

    RadioButton(
        modifier = actualModifier,
        selected = selected,
        enabled = enabled,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(id = imageId),
                colorFilter = if (!enabled) {
                    // With DstIn the image keeps its own colours but takes the filter's 0.3 alpha,
                    // so a disabled image draws at about 30 percent opacity.
                    ColorFilter.tint(
                        ArtaTheme.colors.background.copy(alpha = 0.3f),
                        BlendMode.DstIn,
                    )
                } else {
                    null
                },
                contentDescription = null,
            )
        }
    }
}

@Composable
fun RectangleRadioButton(
    modifier: Modifier,
    selected: Boolean,
    text: TextUi,
    enabled: Boolean = true,
) {
    RadioButton(
        modifier = modifier,
        selected = selected,
        enabled = enabled,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ArtaTheme.dimens.mediumMargin),
        ) {
            // Crossfade animates between the two icons whenever selected && enabled flips, so
            // disabling a selected button also fades it to the unselected icon.
            Crossfade(
                targetState = selected && enabled,
                label = "crossfade_common_radio_btn_selected",
            ) { isSelected ->
                if (isSelected) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_common_radio_btn_selected),
                        contentDescription = null,
                    )
                } else {
                    // This branch covers both the unselected state and a disabled selected button,
                    // and it dims the icon with tint30 only when disabled.
                    Image(
                        painter = painterResource(id = R.drawable.ic_common_radio_btn_unselected),
                        colorFilter = if (!enabled) {
                            ColorFilter.tint(ArtaTheme.colors.tint30)
                        } else {
                            null
                        },
                        contentDescription = null,
                    )
                }
            }

            // Only the text colour reflects enabled; the text ignores selection, which is shown by
            // the icon alone.
            TextUiCompose(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = ArtaTheme.dimens.mediumMargin),
                text = text,
                color = if (enabled) {
                    ArtaTheme.colors.accentText
                } else {
                    ArtaTheme.colors.accentText30
                },
                style = ArtaTheme.typography.roboto17Bold,
            )
        }
    }
}

@Composable
fun SimpleRadioButton(
    modifier: Modifier,
    selected: Boolean,
    text: TextUi,
    afterSelectableModifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Unlike the other styles, this button does not go through RadioButton or NormalButton: it
    // applies selectable directly, with no shape or background of its own.
    val onButtonSelected = LocalOnButtonSelected.current

    // selectable comes before padding, so the vertical margins are part of the click area.
    // afterSelectableModifier is applied inside that padding and outside the selection handling.
    Box(
        modifier = modifier
            .selectable(
                selected = selected,
                enabled = enabled,
                onClick = remember(onButtonSelected) { { onButtonSelected() } },
            )
            .padding(
                top = ArtaTheme.dimens.smallMargin,
                bottom = ArtaTheme.dimens.smallMargin,
            )
            .then(afterSelectableModifier),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This uses the same icon rules as RectangleRadioButton: the selected icon only when
            // selected and enabled, and the tinted unselected icon when disabled.
            Crossfade(
                targetState = selected && enabled,
                label = "crossfade_common_radio_btn_selected",
            ) { isSelected ->
                if (isSelected) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_common_radio_btn_selected),
                        contentDescription = null,
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_common_radio_btn_unselected),
                        colorFilter = if (!enabled) {
                            ColorFilter.tint(ArtaTheme.colors.tint30)
                        } else {
                            null
                        },
                        contentDescription = null,
                    )
                }
            }

            // The text has no disabled colour here; it takes the colour from its style or
            // TextUiCompose.
            TextUiCompose(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = ArtaTheme.dimens.smallMargin),
                text = text,
                style = ArtaTheme.typography.roboto15Regular,
            )
        }
    }
}

@Composable
private fun RadioButton(
    modifier: Modifier,
    selected: Boolean,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // NormalButton's content-lambda argument is ignored, and its border is turned off through
    // borderBrush = null.
    NormalButton(
        modifier = modifier,
        shape = ArtaTheme.shapes.corner16,
        borderBrush = null,
        enabled = enabled,
    ) { _ ->
        val onButtonSelected = LocalOnButtonSelected.current

        // The click handling is on this inner Box, which wraps content. It reads the callback from
        // the nearest enclosing group, and is disabled together with the button.
        Box(
            modifier = Modifier.selectable(
                selected = selected,
                enabled = enabled,
                onClick = remember(onButtonSelected) { { onButtonSelected() } },
            ),
        ) {
            content()
        }
    }
}
