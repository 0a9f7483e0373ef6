package org.cyridex.aiart.presentation.features.generation_result

/** The request shown under the result: its prompt and, when known, its style's name. */
data class GenerationOptionsUi(
    val positivePrompt: String = "",
    val styleName: StyleNameUi = StyleNameUi.Unavailable,
)
