/*
 * Applies color gradients to TextView text, either as a span over one substring or as a
 * LinearGradient shader on the paint of the whole text. The span path first strips earlier
 * gradient spans, then picks a solid color or a two-color gradient by how many color resources are
 * passed. The shader paths size the gradient to the current text, so they must run after the text
 * is set.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions.views

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import g1.h_2

fun TextView.setGradientSpanTextColor(
    @StringRes containingTextInt: Int,
    @StringRes textToStyleInt: Int,
    vararg colorRes: Int,
) {
    // Resolves both string resources and forwards to the String overload, with the colors
    // unchanged.
    val containingText = context.getString(containingTextInt)
    val textToStyle = context.getString(textToStyleInt)
    setGradientSpanTextColor(containingText, textToStyle, *colorRes)
}


private fun TextView.setGradientTextColor(@ColorRes startColorRes: Int, @ColorRes endColorRes: Int) {
    val startColor = h_2.getColor(context, startColorRes)
    val endColor = h_2.getColor(context, endColorRes)

    // Sets a plain color first; once the shader below is set, it paints the glyphs.
    setTextColor(startColor)

    val colors = intArrayOf(startColor, endColor)
    // The gradient spans x from 0 to the measured text width, so 200px-wide text shades from start
    // to end across those 200px; later text changes don't resize it.
    val width = paint.measureText(text.toString())
    val height = lineHeight.toFloat()
    val positions = floatArrayOf(0f, 1f)
    val gradient = LinearGradient(0f, 0f, width, height, colors, positions, Shader.TileMode.CLAMP)
    paint.setShader(gradient)

}

fun TextView.setGradientSpanTextColor(
    containingText: String,
    textToStyle: String,
    vararg colorRes: Int,
) {
    clearSpans()
    // With no colors the text is shown as-is, with no span.
    if (colorRes.isEmpty()) {
        text = containingText
        return
    }
    val spanString = SpannableString.valueOf(containingText)
    // One color spans the whole text with equal start and end colors; two colors style only the
    // first occurrence of textToStyle; three or more colors add no span, so plain text is set.
    when (colorRes.size) {
        1 -> {
            val color = h_2.getColor(context, colorRes.first())
            val span = LinearGradientSpan(containingText, containingText, color, color)
            spanString.setSpan(span, 0, containingText.length, 0)
        }

        2 -> {
            val from = containingText.indexOf(textToStyle)
            val to = from + textToStyle.length
            val startColor = h_2.getColor(context, colorRes[0])
            val endColor = h_2.getColor(context, colorRes[1])
            val span = LinearGradientSpan(containingText, textToStyle, startColor, endColor)
            spanString.setSpan(span, from, to, 0)
        }
    }

    setText(spanString)
}

fun TextView.setGradientTextColor(vararg colorRes: Int) {
    if (colorRes.isEmpty()) return

    if (colorRes.size == 1) {
        // One color becomes a gradient from that color to itself.
        val color = colorRes[0]
        setGradientTextColor(color, color)
        return
    }

    if (colorRes.size == 2) {
        setGradientTextColor(colorRes[0], colorRes[1])
        return
    }
}

private fun TextView.clearSpans() {
    // Spans are removed only when the text is editable, and only LinearGradientSpan instances;
    // other spans stay.
    val spannableString = editableText ?: return
    val spans = spannableString.getSpans(0, spannableString.length, Any::class.java)
    spans.forEach { span ->
        if (span is LinearGradientSpan) spannableString.removeSpan(span)
    }
}

fun TextView.setMultiGradientTextColor(
    colors: IntArray,
    positions: FloatArray,
) {
    // This version sets no plain color, and colors and positions must have equal lengths for
    // LinearGradient.
    val width = paint.measureText(text.toString())
    val height = lineHeight.toFloat()
    val gradient = LinearGradient(
        0f,
        0f,
        width,
        height,
        colors,
        positions,
        Shader.TileMode.CLAMP
    )
    paint.shader = gradient
}
