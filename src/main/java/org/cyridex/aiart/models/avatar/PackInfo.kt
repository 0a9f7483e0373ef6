/*
 * Pairs a pack request id with the server-side id of the same pack.
 */
package org.cyridex.aiart.models.avatar

data class PackInfo(
    val requestId: AvatarPackRequestId,
    val packId: AvatarPackServerId,
)
