/*
 * Pairs an avatar style with a separate, non-null info record.
 */
package org.cyridex.aiart.models.avatar

data class AvatarStyleContainer(
    val style: AvatarStyle,
    val info: AvatarStyleInfo,
)
