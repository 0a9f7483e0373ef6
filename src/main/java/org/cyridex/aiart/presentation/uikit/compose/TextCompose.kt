/*
 * Wraps Material3 Text so that a colour left unset falls back first to the style's colour and then
 * to the kit's LocalTextColor. One overload takes plain strings and one takes annotated strings,
 * and both resolve colour the same way.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import org.cyridex.aiart.presentation.uikit.theme.LocalTextColor

/** Plain string text in the kit's style. */
@Composable
fun TextCompose(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Only this plain-string overload exposes maxLines, overflow and onTextLayout; their defaults,
    // Int.MAX_VALUE and Clip, leave the line count unlimited.
    Text(
        text = text,
        modifier = modifier,
        // As TextUiCompose: the color given, else the style's, else the kit's text color (the theme's content color is
        // its background).
        color = color.takeOrElse { style.color.takeOrElse { LocalTextColor.current } },
        style = style,
        maxLines = maxLines,
        overflow = overflow,
        onTextLayout = onTextLayout,
    )
}

/** Styled text in the kit's style. */
@Composable
fun TextCompose(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // Same colour resolution as above. For example, an Unspecified colour with a red style colour
    // draws red, and with both unspecified it draws LocalTextColor.current. Line limits and
    // overflow stay at Text's defaults here.
    Text(text = text, modifier = modifier, color = color.takeOrElse { style.color.takeOrElse { LocalTextColor.current } }, style = style)
}
