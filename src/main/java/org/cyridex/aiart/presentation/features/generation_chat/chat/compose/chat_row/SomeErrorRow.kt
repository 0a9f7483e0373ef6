/*
 * Compose rows for chat error messages, both drawn inside the incoming bubble in the error colour.
 * The plain row shows only the text. The action row adds a button below the text, and a tap passes
 * the message id to the given callback.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.BubbleContainerIncoming
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUi

/** An error message: its text in the incoming bubble, in the error colour. */
@Composable
fun SomeErrorRow(model: MessageUi.Error) {
    BubbleContainerIncoming({
        // The text wraps its content and gets the small margin on both axes.
        TextUiCompose(
            text = model.text,
            modifier = Modifier
                .wrapContentSize()
                .padding(ArtaTheme.dimens.smallMargin, ArtaTheme.dimens.smallMargin),
            color = ArtaTheme.colors.error,
            style = ArtaTheme.typography.roboto17Regular,
        )
    })
}

/** An error message with its action button under the text; the button reports the message id. */
@Composable
fun SomeErrorRowWithAction(model: MessageUi.ErrorWithAction, onActionClicked: (Long) -> Unit) {
    BubbleContainerIncoming({
        // The column's small padding frames the text and the button together.
        Column(Modifier.padding(ArtaTheme.dimens.smallMargin)) {
            TextUiCompose(
                text = model.text,
                color = ArtaTheme.colors.error,
                style = ArtaTheme.typography.roboto17Regular,
            )
            AccentButton(
                mainText = model.actionText,
                modifier = Modifier.padding(top = ArtaTheme.dimens.smallMargin).fillMaxWidth().height(44.dp),
                icon = model.actionImage.toImageUi(),
                mainTextStyle = ArtaTheme.typography.roboto15Bold,
                onClick = { onActionClicked(model.id) },
            )
        }
    })
}
