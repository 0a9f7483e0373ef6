package org.cyridex.aiart.models.dynamic

data class DynamicPromptWithInfo(
    val prompt: DynamicPrompt,
    val info: DynamicPromptInfo,
)
