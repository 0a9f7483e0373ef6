/*
 * Renders an incoming chat text message as a padded text bubble, and turns colour-annotated string
 * resources into styled Compose text. The public entry takes the message's TextUi and passes it to
 * a private overload. That overload places TextUiCompose inside BubbleContainerIncoming, using the
 * theme's small margin and roboto17Regular style. Kotlin chooses between the two private overloads
 * by the argument's declared type, so the annotated one runs only where the value is typed as
 * TextAnnotated.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row

import android.text.Annotation
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.tooling.preview.Preview
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.BubbleContainerIncoming
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * The resource converter and the annotated preview share this key, and resource markup must use
 * exactly this key for a range to be styled.
 */
private const val ANNOTATION_TYPE_COLOR = "text_color"

@Composable
fun SomeTextRow(model: MessageUi.Text) {
    // This call resolves to the TextUi overload unless model.text is declared as TextAnnotated.
    SomeTextRow(ui = model.text)
}

@Composable
private fun SomeTextRow(ui: TextUi) {
    BubbleContainerIncoming({
        TextUiCompose(
            text = ui,
            modifier = Modifier
                .wrapContentSize()
                .padding(ArtaTheme.dimens.smallMargin, ArtaTheme.dimens.smallMargin),
            style = ArtaTheme.typography.roboto17Regular,
        )
    })
}

@Composable
private fun SomeTextRow(ui: TextUi.TextAnnotated) {
    BubbleContainerIncoming({
        TextUiCompose(
            text = ui,
            modifier = Modifier
                .wrapContentSize()
                .padding(ArtaTheme.dimens.smallMargin, ArtaTheme.dimens.smallMargin),
            style = ArtaTheme.typography.roboto17Regular,
        )
    })
}

@Preview(showBackground = true)
@Composable
private fun SomeTextRowPreview() {
    ArtaTheme {
        MessageUi.Text(
            messageId = 0,
            text = TextUi.Text("doasjgpoasdsjagp[o"),
        ).also {
            SomeTextRow(it)
        }
    }
}

@OptIn(ExperimentalTextApi::class)
@Preview(showBackground = true)
@Composable
private fun SomeTextAnnotatedRow() {
    ArtaTheme {
        // Builds "[0.52146; 0.70762; 0.88587]" with each number wrapped in a string annotation
        // under the colour key, whose value is an ARGB hex string.
        val ui = TextUi.TextAnnotated(
            text = buildAnnotatedString {
                append("[")
                withAnnotation(ANNOTATION_TYPE_COLOR, "#FFFF0000") {
                    append("0.52146")
                }
                append("; ")
                withAnnotation(ANNOTATION_TYPE_COLOR, "#FF00FF00") {
                    append("0.70762")
                }
                append("; ")
                withAnnotation(ANNOTATION_TYPE_COLOR, "#ff0000FF") {
                    append("0.88587")
                }
                append("]")
            }
        )

        SomeTextRow(
            ui = ui
        )
    }
}

@Composable
internal fun annotatedStringResource(
    @StringRes id: Int,
): AnnotatedString {
    val resources = LocalContext.current.resources
    // Unlike getString, getText keeps the resource's Annotation spans. The converted result is
    // cached per id and rebuilt only when id changes.
    return remember(id) { spannableStringToAnnotatedString(resources.getText(id)) }
}

// Converts "text_color" annotation spans of a string resource into bold colored span styles
private fun spannableStringToAnnotatedString(text: CharSequence): AnnotatedString {
    // A resource without styling comes back as a plain CharSequence, so it is returned with no
    // spans.
    if (text !is Spanned) return AnnotatedString(text.toString())
    val spanStyles = mutableListOf<AnnotatedString.Range<SpanStyle>>()
    val len = text.length
    for (annotation in text.getSpans(0, len, Annotation::class.java)) {
        // Annotations with any other key match no branch and add no style.
        when (annotation.key) {
            ANNOTATION_TYPE_COLOR -> {
                val span = AnnotatedString.Range(
                    item = SpanStyle(
                        color = Color(android.graphics.Color.parseColor(annotation.value)),
                        fontWeight = FontWeight.Bold,
                    ),
                    start = text.getSpanStart(annotation),
                    end = text.getSpanEnd(annotation),
                )
                spanStyles.add(span)
            }
        }
    }
    return AnnotatedString(
        text = text.toString(),
        spanStyles = spanStyles
    )
}
