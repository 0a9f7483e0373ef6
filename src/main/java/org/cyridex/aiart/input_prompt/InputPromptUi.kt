/*
 * UI models for the prompt screen: tag packs with their selection state, suggested words, and the
 * NSFW and risky words found in the prompt. Text and images stay as TextUi and ImageUi until the
 * adapters resolve them against a view's context.
 */
package org.cyridex.aiart.input_prompt

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.usecases.cases.INsfwValidatorUseCase

/** The tag packs shown under the prompt; scrollPosition is set only when a restored pack should be scrolled to. */
data class TagPacksUi(
    val tags: List<TagPackUi> = emptyList(),
    val scrollPosition: Int? = null,
)

/**
 * selected controls whether the check mark is shown on the pack in the packs row.
 */
data class TagPackUi(
    val id: String,
    val imageLocal: ImageUi,
    val title: TextUi,
    val selected: Boolean,
)

data class GreatTagUi(
    val id: Int,
    val text: TextUi,
    val isInitialKey: Boolean,
)

/** The NSFW and risky words found in the prompt. */
data class NsfwWordsUi(
    val nsfw: List<INsfwValidatorUseCase.NsfwWord>,
    val risky: List<INsfwValidatorUseCase.NsfwWord>,
)
