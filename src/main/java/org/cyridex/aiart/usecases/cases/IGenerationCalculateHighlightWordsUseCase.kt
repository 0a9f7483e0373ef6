/*
 * Contract for finding highlight words in a text, each result being a character range.
 */
package org.cyridex.aiart.usecases.cases

interface IGenerationCalculateHighlightWordsUseCase {

    operator fun invoke(fulltext: String, highlightWords: List<String>): List<HighlightWord>

    data class HighlightWord(
        val startIndex: Int,
        val endIndex: Int,
    )
}
