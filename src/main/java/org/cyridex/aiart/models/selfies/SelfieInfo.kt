/*
 * Holds a selfie's generation settings and its per-gender prompts. Both prompt getters fall back
 * to an empty string when any level is missing.
 */
package org.cyridex.aiart.models.selfies

import org.cyridex.aiart.models.generation.GenderType

data class SelfieInfo(
    val styleId: String,
    val strength: Float?,
    val isPairSelfie: Boolean,
    val isFaceSwap: Boolean,
    val condScale: Float?,
    val refinerStrength: Float?,
    val selfieFidelity: Float?,
    val inputImageSize: Int?,
    val adapterScale: Float?,
    val type: String?,
    val prompt: Prompt?,
    val negativePrompt: Prompt?,
) {
    data class Prompt(
        val man: String?,
        val woman: String?,
    ) {
        /**
         * Picks the man or woman text by gender, and turns a null text into an empty string.
         */
        fun byGenderType(genderType: GenderType): String = when (genderType) {
            GenderType.MAN -> man
            GenderType.WOMAN -> woman
        }.orEmpty()
    }

    /**
     * For example, if prompt is null, or WOMAN is asked for while woman is null, the result is an
     * empty string.
     */
    fun getPromptByGenderType(genderType: GenderType): String = prompt?.byGenderType(genderType).orEmpty()

    fun getNegativePromptByGenderType(genderType: GenderType): String =
        negativePrompt?.byGenderType(genderType).orEmpty()
}
