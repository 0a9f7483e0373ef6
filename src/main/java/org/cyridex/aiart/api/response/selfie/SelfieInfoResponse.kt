/*
 * Decodes the settings of one selfie style from JSON. Each SerialName maps a snake_case key to a
 * camelCase property. The prompt and negative prompt are each nested as a pair of man and woman
 * texts.
 */
package org.cyridex.aiart.api.response.selfie

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only style must be a non-null string. The other properties accept JSON null, and none of them
 * has a default value.
 */
@Serializable
data class SelfieInfoResponse(
    @SerialName("style")
    val style: String,

    @SerialName("strength")
    val strength: Float?,

    @SerialName("is_pair_selfie")
    val isPairSelfie: Boolean?,

    @SerialName("is_face_swap")
    val isFaceSwap: Boolean?,

    @SerialName("cond_scale")
    val condScale: Float?,

    @SerialName("refiner_strength")
    val refinerStrength: Float?,

    @SerialName("selfie_fidelity")
    val selfieFidelity: Float?,

    @SerialName("input_image_size")
    val inputImageSize: Int?,

    @SerialName("adapter_scale")
    val adapterScale: Float?,

    @SerialName("type")
    val type: String?,

    @SerialName("prompt")
    val prompt: SelfieInfoPromptResponse?,

    @SerialName("negative_prompt")
    val negativePrompt: SelfieInfoPromptResponse?,
)
