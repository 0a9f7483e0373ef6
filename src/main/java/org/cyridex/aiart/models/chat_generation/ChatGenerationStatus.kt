/*
 * The states a generation record reports: queued, running, done, failed or not found.
 */
package org.cyridex.aiart.models.chat_generation

enum class ChatGenerationStatus {
    IN_QUEUE,
    IN_PROGRESS,
    DONE,
    FAILED,
    NOT_FOUND,
}
