/*
 * Info for an avatar style: a pose-control flag and optional text.
 */
package org.cyridex.aiart.models.avatar

data class AvatarStyleInfo(
    val isPoseControlled: Boolean,
    val info: String?,
)
