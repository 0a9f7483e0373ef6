/*
 * One raw image of a pack at a path, with an upload flag; the id defaults to 0 when omitted.
 */
package org.cyridex.aiart.models.avatar

data class RawImage(
    val id: RawImageId = RawImageId(0),
    val packId: AvatarPackId,
    val path: RawImagePath,
    val isUploaded: Boolean,
)
