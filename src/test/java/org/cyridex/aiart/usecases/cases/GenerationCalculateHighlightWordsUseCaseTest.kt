/*
 * Checks that the highlight use case marks only matches that stand as whole words, and gives each
 * match as a start index and a one-past-end index.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.usecases.cases.IGenerationCalculateHighlightWordsUseCase.HighlightWord
import org.junit.Assert.assertEquals
import org.junit.Test

class GenerationCalculateHighlightWordsUseCaseTest {

    private val useCase = GenerationCalculateHighlightWordsUseCase()

    @Test
    fun highlightsWholeWordsAndPhrasesOnly() {
        // 'cat' gives 2 to 5 and the phrase gives 9 to 28 (9 plus its 19 letters); the 'cat'
        // inside 'catalog' gives nothing.
        val text = "a cat in Perfect Composition, catalog"
        assertEquals(
            listOf(HighlightWord(2, 5), HighlightWord(9, 28)),
            useCase(text, listOf("cat", "Perfect Composition")),
        )
    }

    @Test
    fun phraseGluedToAnotherWordIsNotHighlighted() {
        assertEquals(
            listOf(HighlightWord(0, 19)),
            useCase("Perfect Composition and xPerfect Composition", listOf("Perfect Composition")),
        )
    }
}
