/*
 * Decodes one prompt entry from JSON, mapping the key chance_of_good_result to the Int field
 * chanceOfGoodResult.
 */
package org.cyridex.aiart.api.response.dynamic.prompts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicPromptInfoResponse(
    val prompt: String,

    @SerialName("chance_of_good_result")
    val chanceOfGoodResult: Int,
)
