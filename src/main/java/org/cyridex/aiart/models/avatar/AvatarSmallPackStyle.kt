/*
 * A small pack style: its ids, avatar count, preview path and title.
 */
package org.cyridex.aiart.models.avatar

data class AvatarSmallPackStyle(
    val id: String,
    val styleId: AvatarStyleId,
    val avatarsCount: Int,
    val previewPath: String,
    val title: String,
)
