package org.cyridex.aiart.models.dynamic

/** A stored prompt with its info. */
data class DynamicPromptWithInfo(
    val prompt: DynamicPrompt,
    val info: DynamicPromptInfo,
)
