/*
 * Builds a labelled slider row: a label, a Material3 slider and a readout of the current value,
 * with an optional description underneath. SliderWithLabel owns a float state seeded from
 * initValue and passes it to SliderSimple. SliderSimple passes each drag value through
 * roundToDigits(2), stores the result in that state, then hands the stored value to the caller.
 * The readout reads the same state, so it redraws on every change. SliderSimple can also be driven
 * by a state the caller owns, as the preview does.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.roundToDigits
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun SliderWithLabel(
    modifier: Modifier = Modifier,
    label: TextUi,
    descr: TextUi = TextUi.NoText,
    initValue: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit = {},
) {
    // The state is keyed on initValue. A different initValue recreates it from that value and
    // drops whatever was dragged, while an unchanged initValue keeps drag changes across
    // recompositions.
    val sliderValue = remember(initValue) { mutableFloatStateOf(initValue) }
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextUiCompose(
                text = label,
                style = ArtaTheme.typography.roboto15Regular,
                modifier = Modifier.widthIn(min = 120.dp),
            )

            // weight(1f) gives the slider whatever width is left after the label's 120dp minimum
            // and the readout's 36dp minimum.
            SliderSimple(
                modifier = Modifier.weight(1f),
                sliderValue = sliderValue,
                valueRange = valueRange,
                onValueChange = onValueChange,
            )

            // Shows the Float's plain toString, so a whole value such as 20f appears as "20.0".
            Label(
                text = sliderValue.floatValue.toString(),
            )
        }

        // The description is laid out only when descr differs from TextUi.NoText.
        if (descr != TextUi.NoText) {
            Descr(
                text = descr,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SliderSimple(
    modifier: Modifier,
    sliderValue: MutableFloatState,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit = {},
    onValueChangeFinished: () -> Unit = {},
) {
    val sliderColors = SliderDefaults.colors(
        thumbColor = Color.White,
        activeTrackColor = ArtaTheme.colors.tint,
        inactiveTrackColor = ArtaTheme.colors.text30,
    )

    // One interaction source is shared by the Slider and its custom thumb, so the thumb reacts to
    // the slider's press and drag interactions. It is remembered so it survives recomposition.
    val thumbInteractionSource = remember { MutableInteractionSource() }
    // This is rebuilt when either the state or the callback changes. It writes the state before
    // calling back, so the caller gets the same stored value the slider and the readout show.
    val onValueChangeWrapped = remember(sliderValue, onValueChange) {
        { value: Float ->
            sliderValue.floatValue = value.roundToDigits(2)
            onValueChange(sliderValue.floatValue)
        }
    }

    // steps = 0 makes the slider continuous, with no tick positions.
    Slider(
        modifier = modifier,
        value = sliderValue.floatValue,
        onValueChange = onValueChangeWrapped,
        onValueChangeFinished = onValueChangeFinished,
        colors = sliderColors,
        interactionSource = thumbInteractionSource,
        steps = 0,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = thumbInteractionSource,
                colors = sliderColors,
                enabled = true,
                thumbSize = DpSize(28.dp, 28.dp),
            )
        },
        valueRange = valueRange,
    )
}

@Composable
private fun Label(
    modifier: Modifier = Modifier,
    text: String,
) {
    // End alignment with a minimum width keeps short readouts right-aligned in the row.
    TextUiCompose(
        text = text.toTextUi(),
        style = ArtaTheme.typography.roboto15Bold,
        textAlign = TextAlign.End,
        modifier = modifier.widthIn(min = 36.dp),
    )
}

@Composable
private fun Descr(
    modifier: Modifier = Modifier,
    text: TextUi,
) {
    TextUiCompose(
        text = text,
        style = ArtaTheme.typography.roboto12Regular,
        color = ArtaTheme.colors.text30,
        textAlign = TextAlign.Start,
        modifier = modifier,
    )
}

/**
 * Preview wiring in which a "+5" button, a SliderWithLabel and a SliderSimple all read and write
 * one shared state.
 */
@Composable
private fun SliderWithLabelPreview() {
    val valueRange = 20f..70f
    val sliderValue = remember { mutableFloatStateOf(20f) }

    ArtaTheme {
        Column {
            // Steps the value by 5, wrapping back to the start of the range
            val onClick = remember(valueRange) {
                {
                    // For example, 65 plus 5 gives 70, which is inside the inclusive range 20..70
                    // and is kept; 70 plus 5 gives 75, which is outside, so the value returns to
                    // 20.
                    val value = sliderValue.floatValue + 5
                    sliderValue.floatValue = if (value in valueRange) value else valueRange.start
                }
            }

            TextUiCompose(
                text = "+5".toTextUi(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .height(54.dp)
                    .background(color = Color.White, shape = RectangleShape)
                    .clickable(
                        onClick = onClick,
                    ),
            )

            // initValue comes from the shared state, so a "+5" click changes it and reseeds this
            // component's own keyed state.
            SliderWithLabel(
                modifier = Modifier,
                label = R.string.app_name.toTextUi(),
                descr = R.string.app_name.toTextUi(),
                initValue = sliderValue.floatValue,
                valueRange = valueRange,
                onValueChange = remember { { it -> sliderValue.floatValue = it } },
            )

            // This slider writes straight into the shared state, and its callback then stores that
            // same value again.
            SliderSimple(
                modifier = Modifier,
                sliderValue = sliderValue,
                valueRange = valueRange,
                onValueChange = remember { { it -> sliderValue.floatValue = it } },
            )
        }
    }
}
