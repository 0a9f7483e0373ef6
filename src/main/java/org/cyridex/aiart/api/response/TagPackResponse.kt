/*
 * Holds one tag pack decoded by kotlinx.serialization; the JSON key "style" fills id, with
 * localized title and prompt.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.dynamic.CommonTextLang

@Serializable
data class TagPackResponse(
    @SerialName("style") val id: String,
    val preview: String,
    val title: CommonTextLang,
    val prompt: CommonTextLang,
)
