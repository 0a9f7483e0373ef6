package org.cyridex.aiart.models.resources

import org.cyridex.aiart.models.chat.MessageItem

/** A text with coloured spans, as a rich chat message stores it. */
data class TextRichRes(
    val text: String,
    val spans: List<MessageItem.TextRich.Span>,
)
