package org.cyridex.aiart.api.request.avatars

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of an avatar pack request.
 */
@Serializable
data class InferRequest(
    val styles: List<String>,
    @SerialName("class_name") val className: String,
    val urls: List<String>,
    val skin: String?,
    val branch: String?,
    val seed: Int? = null,
)
