/*
 * Generation status read from JSON strings equal to the constant names, since none has a
 * SerialName.
 */
package org.cyridex.aiart.api.response.chat_generation

import kotlinx.serialization.Serializable

@Serializable
enum class GenerationStatusResponse {
    IN_QUEUE,
    IN_PROGRESS,
    DONE,
}
