/*
 * Contract for scanning a text and returning words, each with its count in that text. It also
 * declares three type labels, both as an enum and as string constants.
 */
package org.cyridex.aiart.usecases.cases

interface INsfwValidatorUseCase {

    suspend fun searchNsfw(
        text: String,
    ): List<NsfwWord>

    enum class NsfwType {

        POSITIVE,

        NEGATIVE,

        RISKY,
    }

    companion object {

        const val TYPE_POSITIVE = "TYPE_POSITIVE"
        const val TYPE_NEGATIVE = "TYPE_NEGATIVE"
        const val TYPE_RISKY = "TYPE_RISKY"
    }

    data class NsfwWord(
        val word: String,
        val countInText: Int,
    )
}
