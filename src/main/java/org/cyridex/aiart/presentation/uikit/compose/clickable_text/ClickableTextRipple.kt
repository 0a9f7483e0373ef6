/*
 * Renders annotated text with BasicText and turns taps into character offsets for a click
 * callback. Each new text layout is stored in a state holder that both the tap handler and the
 * TextRippleIndication read. A pointerInput modifier sends presses to a handler that shares a
 * MutableInteractionSource with the indication, and maps taps through the stored layout to an
 * offset. While disabled, no pointer detection is installed and the press effect is not composed.
 */
package org.cyridex.aiart.presentation.uikit.compose.clickable_text

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import org.cyridex.aiart.presentation.uikit.theme.LocalTextColor

/**
 * Text that reports the character offset of a tap to [onClick] and shows press feedback
 * through [TextRippleIndication].
 */
@Composable
fun ClickableTextRipple(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (offset: Int) -> Unit,
) {
    // Stays null until the first layout pass, so a tap that arrives earlier is ignored rather than
    // mapped.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val currentOnClick by rememberUpdatedState(onClick)
    // Holds a lambda that returns false and is passed to every press handler call.
    val delayPressInteraction = rememberUpdatedState { false }
    val interactionSource = remember { MutableInteractionSource() }
    val pressedInteraction = remember { mutableStateOf<PressInteraction.Press?>(null) }

    // Rebuilt only when the text changes, and given the same layout holder, so it always reads the
    // latest layout.
    val indication = remember(text) {
        TextRippleIndication(text, layoutResult)
    }

    if (enabled) {
        // Composed only while enabled, so this effect leaves the composition when the text is
        // disabled.
        PressedInteractionSourceDisposableEffect(interactionSource, pressedInteraction)
    }

    // Keyed on interactionSource, which is remembered, and on enabled, so the detector survives
    // recompositions, reads the latest state through holders and is dropped while disabled.
    val pressIndicator = Modifier.pointerInput(interactionSource, enabled) {
        // Because enabled is a key, toggling it restarts this block, and the disabled run returns
        // without installing any detector.
        if (!enabled) return@pointerInput
        detectTapAndPress(
            onPress = { pos ->
                this.handlePressInteraction(
                    pos,
                    interactionSource,
                    pressedInteraction,
                    delayPressInteraction,
                )
            },
            onTap = { pos ->
                layoutResult.value?.let { currentOnClick(it.getOffsetForPosition(pos)) }
            },
        )
    }

    // Explicit color first, then the style's color, then the theme's text color
    val finalColor = if (color != Color.Unspecified) {
        color
    } else if (style.color != Color.Unspecified) {
        style.color
    } else {
        LocalTextColor.current
    }

    // The pointer handler and the indication share one interaction source, so presses reported by
    // the handler reach the indication.
    val finalModifier = modifier.then(pressIndicator.indication(interactionSource, indication))

    // A new producer is created only when the resolved color changes.
    val colorProducer = remember(finalColor) { ColorProducer { finalColor } }

    BasicText(
        text = text,
        modifier = finalModifier,
        style = style,
        onTextLayout = remember(onTextLayout) {
            { result ->
                layoutResult.value = result
                // The layout is stored before the caller's callback runs, so tap offsets use the
                // layout that was just measured.
                onTextLayout(result)
            }
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        color = colorProducer,
    )
}
