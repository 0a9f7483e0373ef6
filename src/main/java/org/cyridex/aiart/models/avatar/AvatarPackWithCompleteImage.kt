/*
 * An avatar pack together with its complete images.
 */
package org.cyridex.aiart.models.avatar

data class AvatarPackWithCompleteImage(
    val avatarPack: AvatarPack,
    val completeImages: List<CompleteImage>,
)
