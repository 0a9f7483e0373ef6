/*
 * Pairs a small pack style with its info record.
 */
package org.cyridex.aiart.models.avatar

data class AvatarSmallPackStyleContainer(
    val style: AvatarSmallPackStyle,
    val info: AvatarSmallPackStyleInfo,
)
