/*
 * The style id and pose-control flag for a small pack style.
 */
package org.cyridex.aiart.models.avatar

data class AvatarSmallPackStyleInfo(
    val styleId: AvatarStyleId,
    val isPoseControlled: Boolean,
)
