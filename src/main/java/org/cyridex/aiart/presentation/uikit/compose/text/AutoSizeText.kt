/*
 * Shrinks text to fit its box. Inside BoxWithConstraints it measures the text at falling font
 * sizes with a TextMeasurer until one no longer overflows, then draws a Text at that size, never
 * below the minimum.
 */
package org.cyridex.aiart.presentation.uikit.compose.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text drawn at the largest size from [maxTextSize] down to [minTextSize], in [stepGranularityTextSize]
 * steps, that fits the available space within [maxLines].
 */
@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    minTextSize: TextUnit,
    maxTextSize: TextUnit,
    stepGranularityTextSize: TextUnit = 1.sp,
    alignment: Alignment = Alignment.TopStart,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Remembered so the measurer and its cache survive recomposition.
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(modifier = modifier, contentAlignment = alignment) {
        // Only the maximums are kept and the minimums become zero, so measurement is never forced
        // wider or taller than the text needs.
        val measureConstraints = Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)
        var fontSize = maxTextSize.value
        // Example with a 20sp max, 14sp min and 1sp step: if 17sp fits, the loop stops at 17. If
        // nothing fits, 15sp overflows, fontSize drops to 14, and the loop ends without measuring
        // 14, which is then used.
        while (fontSize > minTextSize.value) {
            val layout = textMeasurer.measure(
                text = text,
                style = style.copy(fontSize = fontSize.sp),
                maxLines = maxLines,
                constraints = measureConstraints,
            )
            // hasVisualOverflow is true when the text overflows the width or the height, including
            // lines cut off by maxLines.
            if (!layout.hasVisualOverflow) break
            fontSize -= stepGranularityTextSize.value
        }
        // maxOf clamps a step that went past the minimum: with a 4sp step, from 20 to a 14sp min
        // the sizes go 20, 16, 12, and the text is drawn at 14. The Text gets no modifier of its
        // own; the box's alignment places it.
        Text(
            text = text,
            color = color,
            style = style.copy(fontSize = maxOf(fontSize, minTextSize.value).sp),
            maxLines = maxLines,
        )
    }
}
