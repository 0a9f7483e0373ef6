/*
 * Links a prompt id to its style, preview path and optional details.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicPrompt(
    val id: String,
    val styleId: StyleServerId,
    val previewPath: String,
    val info: DynamicPromptInfo? = null,
)
