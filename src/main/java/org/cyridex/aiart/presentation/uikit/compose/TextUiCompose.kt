/*
 * Resolves a TextUi value into displayable text and renders it in Compose, either through a
 * platform TextView that auto-sizes its text or through BasicText. Both composables choose the
 * colour the same way and resolve string resources, plurals and formatted resources the same way,
 * converting nested TextUi arguments with toStyledCharSequence. The auto-resize variant draws
 * nothing for NoText or an empty string and throws on TextAnnotated. The BasicText variant renders
 * NoText as an empty string and keeps the spans of annotated text.
 */
package org.cyridex.aiart.presentation.uikit.compose

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView

import kotlin.math.roundToInt

import org.cyridex.aiart.presentation.uikit.theme.LocalTextColor
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.extensions.toStyledCharSequence

/**
 * Size bounds are read as raw numbers and passed as sp, each rounded to a whole value, so 12.6.sp
 * becomes 13. style.fontSize supplies only the starting size.
 */
@Composable
fun AutoResizeTextUiCompose(
    text: TextUi,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    minTextSize: TextUnit,
    maxTextSize: TextUnit,
    stepGranularitySize: TextUnit,
    gravity: Int = Gravity.START,
    ellipsize: TextUtils.TruncateAt? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    vararg formatArgs: Any, // use spread operator (*) when passing something to vararg parameter
) {
    // An explicit colour wins. With color left Unspecified, the style's colour is used. Only when
    // both are Unspecified does LocalTextColor apply.
    val resultColor = when {
        color != Color.Unspecified -> color
        style.color != Color.Unspecified -> style.color
        else -> LocalTextColor.current
    }

    val context = LocalContext.current
    // Null means nothing is drawn. A plural picks its form by text.value and also receives that
    // value as its single format argument, so a "%d items" resource with value 3 reads "3 items".
    val resultText: String? = when (text) {
        is TextUi.TextId -> stringResource(text.text, *formatArgs)
        is TextUi.Text -> text.text
        is TextUi.TextPluralWithValueId -> LocalContext.current.resources.getQuantityString(
            text.text,
            text.value,
            text.value, // FIXME: Используется первый аргумент для подстановки в текст. По документации он не используется
        )

        is TextUi.TextResFormatted -> {
            // Nested TextUi arguments are resolved against the current context before formatting.
            // Any other argument passes through unchanged.
            val resultFormatArgs = text.args.map { arg ->
                when (arg) {
                    is TextUi -> arg.toStyledCharSequence(context)
                    else -> arg
                }
            }
            stringResource(text.text, *resultFormatArgs.toTypedArray())
        }

        is TextUi.NoText -> null
        is TextUi.TextAnnotated -> error("Not supported now")
    }

    // A null result from NoText and an empty resolved string both skip the view entirely, so no
    // empty TextView takes layout space.
    if (!resultText.isNullOrEmpty()) {
        AndroidView(
            modifier = modifier,
            factory = {
                TextView(context).apply {
                    setTextColor(resultColor.toArgb())
                    setText(resultText)
                    setMaxLines(maxLines)
                    setMinLines(minLines)
                    setEllipsize(ellipsize)
                    setGravity(gravity)
                    setTypeface(Typeface.SANS_SERIF) // default font
                    // The one-argument setTextSize works in sp. Once uniform auto-size is
                    // configured, the view replaces this size with one inside the bounds below.
                    setTextSize(style.fontSize.value)
                    // The view picks sizes in granularity steps between the bounds. For example,
                    // min 10, max 20 and step 2 allow 10, 12, 14, 16, 18 and 20 sp.
                    setAutoSizeTextTypeUniformWithConfiguration(
                        /* autoSizeMinTextSize = */ minTextSize.value.roundToInt(),
                        /* autoSizeMaxTextSize = */ maxTextSize.value.roundToInt(),
                        /* autoSizeStepGranularity = */ stepGranularitySize.value.roundToInt(),
                        /* unit = */ TypedValue.COMPLEX_UNIT_SP,
                    )
                }
            },
            // The factory runs once; a new text or colour reaches the view here.
            update = { view ->
                view.setTextColor(resultColor.toArgb())
                view.text = resultText
            },
        )
    }
}

/**
 * This variant accepts every TextUi case and adds textAlign, shadow, overflow and layout callbacks
 * on top of the given style.
 */
@Composable
fun TextUiCompose(
    text: TextUi,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    shadow: Shadow? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    vararg formatArgs: Any, // use spread operator (*) when passing something to vararg parameter
) {
    // This holds either a String or, for TextAnnotated, an AnnotatedString. The check further down
    // tells the two apart.
    val resultText = when (text) {
        is TextUi.TextId -> stringResource(text.text, *formatArgs)
        is TextUi.Text -> text.text
        is TextUi.TextPluralWithValueId -> LocalContext.current.resources.getQuantityString(
            text.text,
            text.value,
            text.value, // FIXME: Используется первый аргумент для подстановки в текст. По документации он не используется
        )

        is TextUi.TextResFormatted -> {
            val context = LocalContext.current
            val resultFormatArgs = text.args.map { arg ->
                when (arg) {
                    is TextUi -> arg.toStyledCharSequence(context)
                    else -> arg
                }
            }
            stringResource(text.text, *resultFormatArgs.toTypedArray())
        }

        is TextUi.NoText -> ""
        is TextUi.TextAnnotated -> text.text
    }

    val resultColor = when {
        color != Color.Unspecified -> color
        style.color != Color.Unspecified -> style.color
        else -> LocalTextColor.current
    }

    // Only non-null arguments override the style, so an alignment or shadow already set in style
    // survives when the parameter is left null.
    var resultStyle = style
    if (textAlign != null) resultStyle = resultStyle.copy(textAlign = textAlign)
    if (shadow != null) resultStyle = resultStyle.copy(shadow = shadow)

    // An AnnotatedString goes to the BasicText overload that keeps its span styles. The color
    // lambda supplies the resolved colour for drawing.
    if (resultText is AnnotatedString) {
        BasicText(
            text = resultText,
            modifier = modifier,
            style = resultStyle,
            onTextLayout = onTextLayout,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            color = { resultColor },
        )
    } else {
        // Any other result is passed as a plain string via toString().
        BasicText(
            text = resultText.toString(),
            modifier = modifier,
            style = resultStyle,
            onTextLayout = onTextLayout,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            color = { resultColor },
        )
    }
}
