/*
 * Draws an outgoing chat bubble for a generation request: an optional thumbnail beside prompt text
 * that collapses to a fixed number of lines and shows an inline "more" label. GenerationRequestRow
 * passes the message id, text and expanded flag into ExpandableText. ExpandableText measures its
 * own text layout and the label's size, then trims the text so the label sits right after the last
 * visible character. Expansion state is not kept here: a tap reports the message id through
 * onMessageExpandChange, and the caller must supply a model whose isExpanded has changed. The
 * reuse button sits outside the bubble and reports the same id.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.generation_chat.R as ResourceIds
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts.BubbleContainerOutgoing
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageRequest
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

private const val MINIMIZED_MAX_LINES = 2

@Composable
private fun ExpandableText(
    modifier: Modifier = Modifier,
    minimizedMaxLines: Int = MINIMIZED_MAX_LINES,
    messageId: Long,
    expanded: Boolean,
    text: String,
    onExpandChanged: (messageId: Long) -> Unit,
) {
    // textLayoutResult and seeMoreSize are filled only by the onTextLayout callbacks below, and
    // the trimming effect does nothing until both are non-null.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    var seeMoreSize by remember { mutableStateOf<IntSize?>(null) }
    var seeMoreOffset by remember { mutableStateOf<Offset?>(null) }
    // Keyed on messageId, so a row that now shows another message starts again from the full text.
    var cutText by remember(messageId) { mutableStateOf<String?>(null) }

    // Measurements arrive only after the first layout, so on the first frame the text is clipped
    // to the line limit and the label is hidden; this effect reruns as each measurement lands.
    LaunchedEffect(text, expanded, textLayoutResult, seeMoreSize) {
        if (!expanded) {
            textLayoutResult?.let { textLayoutResult ->
                seeMoreSize?.let { seeMoreSize ->
                    if (minimizedMaxLines == textLayoutResult.lineCount) {
                        if (textLayoutResult.isLineEllipsized(minimizedMaxLines - 1)) {
                            // The +1 cancels the loop's first decrement, so the first box checked
                            // is at the visible end index of the last allowed line.
                            var lastCharIndex: Int = textLayoutResult.getLineEnd(
                                lineIndex = minimizedMaxLines - 1,
                                visibleEnd = true,
                            ) + 1

                            // Step back until the "more" label fits after the last visible character
                            var charBox: Rect
                            // Example: text width 300 px and label width 40 px; the loop walks
                            // back until it finds a character whose left edge is at or before 260
                            // px.
                            do {
                                lastCharIndex -= 1
                                charBox = textLayoutResult.getBoundingBox(lastCharIndex)
                            } while (charBox.left > textLayoutResult.size.width - seeMoreSize.width)

                            // The label's left edge goes at the found character and its bottom
                            // lines up with that character's box. The value is in pixels and is
                            // converted to dp where it is applied.
                            seeMoreOffset = Offset(
                                x = charBox.left,
                                y = charBox.bottom - seeMoreSize.height,
                            )
                            // Drops the found character and everything after it, so the label
                            // takes their place.
                            cutText = text.substring(startIndex = 0, endIndex = lastCharIndex)
                        }
                    }
                }
            }
        }
    }

    // Hides the label when the row is reused for another message, until the new text has been
    // measured.
    LaunchedEffect(messageId) {
        seeMoreOffset = null
    }

    val interactionSource = remember { MutableInteractionSource() }

    // Clearing cutText first lets the full text render at once; whether the row actually expands
    // depends on the caller changing `expanded`.
    val onClick = remember(onExpandChanged, messageId) {
        {
            cutText = null
            onExpandChanged(messageId)
        }
    }

    // The whole box is the tap target, with no ripple or other indication.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        ),
    ) {
        // animateContentSize animates the height change when maxLines switches between the limit
        // and Int.MAX_VALUE.
        TextCompose(
            text = cutText ?: text,
            modifier = Modifier.animateContentSize(),
            color = ArtaTheme.colors.accentText,
            maxLines = if (expanded) Int.MAX_VALUE else minimizedMaxLines,
            style = ArtaTheme.typography.roboto17Regular,
            onTextLayout = remember { { textLayoutResult = it } },
        )

        // The label stays composed at alpha 0 until an offset exists, so its size can be measured
        // before it is placed.
        if (!expanded) {
            val density = LocalDensity.current
            val seeMoreModifier = seeMoreOffset?.let { offset ->
                with(density) { Modifier.offset(x = offset.x.toDp(), y = offset.y.toDp()) }
            } ?: Modifier
            val context = LocalContext.current
            // This local shadows the `text` parameter inside this block only.
            val text = context.getString(ResourceIds.string.chat_message_btn_more)
            TextCompose(
                text = text,
                modifier = seeMoreModifier.alpha(if (seeMoreOffset != null) 1f else 0f),
                color = ArtaTheme.colors.accentText,
                style = ArtaTheme.typography.roboto17Bold,
                onTextLayout = remember { { seeMoreSize = it.size } },
            )
        }
    }
}

@Composable
fun GenerationRequestRow(
    model: MessageUi.GenerationRequest,
    onBtnReuseClicked: (id: Long) -> Unit = {},
    onMessageExpandChange: (messageId: Long) -> Unit = {},
) {
    BubbleContainerOutgoing(
        contentInBubble = {
            Row(Modifier) {
                // The thumbnail appears only when there is an image; LoadEffectDrawable serves as
                // its placeholder while it loads.
                if (model.image != ImageUi.NoImage) {
                    ImageUiCompose(
                        modifier = Modifier
                            .padding(start = ArtaTheme.dimens.smallMargin)
                            .padding(vertical = ArtaTheme.dimens.smallMargin)
                            .size(ArtaTheme.dimens.iconSize24)
                            .clip(ArtaTheme.shapes.corner4),
                        contentScale = ContentScale.Crop,
                        placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
                        image = model.image,
                        request = { transition(ImageRequest.Transition.CROSS_FADE) },
                    )
                }

                ExpandableText(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            horizontal = ArtaTheme.dimens.smallMargin,
                        )
                        .padding(
                            vertical = ArtaTheme.dimens.smallMargin,
                        ),
                    messageId = model.id,
                    expanded = model.isExpanded,
                    text = model.text,
                    onExpandChanged = onMessageExpandChange,
                )
            }
        },
        contentBeforeBubble = {
            MessageButtonReuse(
                onBtnClicked = { onBtnReuseClicked(model.id) },
            )
        },
    )
}

/**
 * Shows three rows: long text with isExpanded = true, a second long text and a short one. The last
 * two leave isExpanded at the model's default, and all three share message id 1.
 */
@Composable
@Preview
private fun GenerationRequestRowPreview() {
    Column(Modifier) {
        GenerationRequestRow(
            model = MessageUi.GenerationRequest(
                messageId = 1,
                isExpanded = true,
                text = "GenerationRequestRow Text Text Text Text Text Text Text Text Text " +
                    "Text Text Text",
                image = ResourceIds.drawable.img_placeholder.toImageUiPreview(),
            ),
        )
        GenerationRequestRow(
            model = MessageUi.GenerationRequest(
                messageId = 1,
                text = "GenerationRequestRow Text GenerationRequestRow Text " +
                    "GenerationRequestRow Text",
                image = ResourceIds.drawable.img_placeholder.toImageUiPreview(),
            ),
        )
        GenerationRequestRow(
            model = MessageUi.GenerationRequest(
                messageId = 1,
                text = "GenerationRequestRow ",
                image = ResourceIds.drawable.img_placeholder.toImageUiPreview(),
            ),
        )
    }
}
