/*
 * The kinds of chat message, from plain text to generation results in progress.
 */
package org.cyridex.aiart.models.chat

enum class MessageType {
    TEXT,
    TEXT_RICH,
    ERROR,
    ERROR_WITH_ACTION,
    GENERATION_REQUEST,
    GENERATION_PROGRESS,
    GENERATION_RESULT,
    GENERATION_RESULT_IN_PROGRESS,
}
