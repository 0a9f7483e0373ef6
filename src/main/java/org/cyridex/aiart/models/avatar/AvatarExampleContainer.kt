/*
 * Pairs an avatar example with its info record.
 */
package org.cyridex.aiart.models.avatar

data class AvatarExampleContainer(
    val example: AvatarExample,
    val info: AvatarExampleInfo,
)
