/*
 * Immutable example entry tying one category and one style to a preview path.
 */
package org.cyridex.aiart.models.avatar

data class AvatarExample(
    val id: String,
    val categoryId: AvatarExampleCategoryId,
    val styleId: AvatarStyleId,
    val title: String,
    val previewPath: String,
)
