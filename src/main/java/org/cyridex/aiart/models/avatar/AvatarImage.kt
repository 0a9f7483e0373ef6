/*
 * Pairs an image path with the id of the example it belongs to.
 */
package org.cyridex.aiart.models.avatar

data class AvatarImage(
    val avatarExampleId: String,
    val path: String
)
