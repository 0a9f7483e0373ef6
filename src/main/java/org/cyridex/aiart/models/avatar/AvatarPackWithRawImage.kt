/*
 * An avatar pack together with its raw images.
 */
package org.cyridex.aiart.models.avatar

data class AvatarPackWithRawImage(
    val avatarPack: AvatarPack,
    val rawImages: List<RawImage>,
)
