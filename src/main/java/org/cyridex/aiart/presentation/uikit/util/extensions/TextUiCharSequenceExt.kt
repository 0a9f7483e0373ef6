/*
 * Resolves a TextUi against a Context. Plain and annotated text are returned unchanged and
 * resource ids are looked up. Format arguments that are themselves TextUi are resolved recursively
 * before formatting, so nested resources fill in. toCharSequence returns exactly the same result.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions

import android.content.Context
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * Resolves the text with its spans kept (string resources are read as styled text).
 */
fun TextUi.toStyledCharSequence(context: Context): CharSequence = when (this) {
    is TextUi.NoText -> ""
    is TextUi.Text -> text
    is TextUi.TextAnnotated -> text
    is TextUi.TextId -> context.getText(text)
    is TextUi.TextPluralWithValueId -> context.resources.getQuantityText(text, value)
    is TextUi.TextResFormatted -> context.getString(
        text,
        *args.map { if (it is TextUi) it.toStyledCharSequence(context) else it }.toTypedArray(),
    )
}

fun TextUi.toCharSequence(context: Context): CharSequence = toStyledCharSequence(context)
