/*
 * The state of one pack: its local and server ids, its finished images, and one of five progress
 * states.
 */
package org.cyridex.aiart.models.avatar

data class PackStatus(
    val packId: AvatarPackId,
    val packServerId: AvatarPackServerId,
    val completeImages: List<CompleteImage>,
    val status: AvatarPackStatus,
) {

    enum class AvatarPackStatus {
        NOT_FOUND, IN_QUEUE, IN_PROGRESS, DONE, FAILED
    }
}
