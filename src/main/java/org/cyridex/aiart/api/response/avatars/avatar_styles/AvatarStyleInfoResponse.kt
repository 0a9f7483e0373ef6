/*
 * Decodes a style's pose-control flag and localized info text with kotlinx.serialization, and both
 * fields accept JSON null.
 */
package org.cyridex.aiart.api.response.avatars.avatar_styles

import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.dynamic.CommonTextLang

@Serializable
data class AvatarStyleInfoResponse(
    val isPoseControlled: Boolean?,
    val info: CommonTextLang?,
)
