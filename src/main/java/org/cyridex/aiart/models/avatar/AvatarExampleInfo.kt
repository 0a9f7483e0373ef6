/*
 * Holds an example's images, its portrait flag and a subject class that may be null.
 */
package org.cyridex.aiart.models.avatar

data class AvatarExampleInfo(
    val id: String,
    val imagesPath: List<AvatarImage>,
    val isPortrait: Boolean,
    val className: AvatarExampleClassName?
)
