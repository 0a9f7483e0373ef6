/*
 * Groups a list of examples under one category id, title and portrait flag.
 */
package org.cyridex.aiart.models.avatar

data class AvatarExampleCategory(
    val id: AvatarExampleCategoryId,
    val title: String,
    val isPortrait: Boolean,
    val examples: List<AvatarExample>,
)
