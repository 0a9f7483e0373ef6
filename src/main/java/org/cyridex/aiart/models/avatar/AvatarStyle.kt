/*
 * An avatar style record; its title getter returns the prompt field.
 */
package org.cyridex.aiart.models.avatar

data class AvatarStyle(
    val id: String,
    val styleId: AvatarStyleId,
    val previewPath: String,
    val prompt: String,
    val info: AvatarStyleInfo?,
) {
    val title: String get() = prompt
}
