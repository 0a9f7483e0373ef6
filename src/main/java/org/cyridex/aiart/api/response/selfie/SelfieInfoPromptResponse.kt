/*
 * Holds nullable man and woman prompt strings, decoded with kotlinx.serialization.
 */
package org.cyridex.aiart.api.response.selfie

import kotlinx.serialization.Serializable

@Serializable
data class SelfieInfoPromptResponse(
    val man: String?,
    val woman: String?,
)
