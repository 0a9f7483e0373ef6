package org.cyridex.aiart.presentation.uikit.util

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString

/**
 * Text resolved for display; NoText stands for showing nothing.
 */
sealed class TextUi {
    data object NoText : TextUi()


    data class Text(val text: String) : TextUi()

    data class TextAnnotated(val text: AnnotatedString) : TextUi()

    data class TextId(@StringRes val text: Int) : TextUi()

    /**
     * The args are passed in list order to the format placeholders of the resource.
     */
    data class TextResFormatted(@StringRes val text: Int, val args: List<Any>) : TextUi()

    /**
     * A plural resource [text] together with the quantity [value] it is resolved for.
     */
    data class TextPluralWithValueId(@PluralsRes val text: Int, val value: Int) : TextUi()
}
