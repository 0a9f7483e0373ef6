/*
 * Finds where highlight words occur in a text and returns their character ranges. It makes two
 * passes that add to one list: single tokens from findWords that exactly equal a highlight word,
 * then multi-token highlight phrases found by substring search. Pass-one matches come first in the
 * result. A highlight word listed twice is matched twice.
 */
package org.cyridex.aiart.usecases.cases

import db.WordMatch
import text.findOccurrences
import text.findWords

class GenerationCalculateHighlightWordsUseCase :
    IGenerationCalculateHighlightWordsUseCase {

    override fun invoke(
        fulltext: String,
        highlightWords: List<String>,
    ): List<IGenerationCalculateHighlightWordsUseCase.HighlightWord> {
        val matches = mutableListOf<WordMatch>()

        val fullTextWordMatches = findWords(fulltext, useUNICODE = true)
        // Check words of the text which exactly equal a highlight word
        fullTextWordMatches.forEach { wordMatch ->
            highlightWords.forEach { word ->
                if (wordMatch.word == word) {
                    matches.add(wordMatch)
                }
            }
        }

        // Check words which has spaces inside: Perfect Composition, etc.
        highlightWords.forEach { word ->
            val highlightWordMatches = findWords(word, useUNICODE = true)
            val hwIndex = highlightWordMatches
                .map(WordMatch::word)
            // Needs more than one token, so single words are left to the first pass. As a
            // pre-check, every token must appear somewhere in the text, though not necessarily
            // side by side.
            val hwFullIntersects = hwIndex.size > 1 && fullTextWordMatches
                .map(WordMatch::word)
                .containsAll(hwIndex)
            if (hwFullIntersects) {
                findOccurrences(fulltext, word).forEach { occurrence ->
                    if (occurrence > 0 && fulltext[occurrence - 1].isLetterOrDigit()) {
                        // ignore
                    } else {
                        val end = occurrence + word.length
                        // End is exclusive, so the bound check only reads a character when one
                        // follows. For a 20-character text and a phrase of length 19 at 0, end is
                        // 19 and the character at 19 is checked.
                        if (end <= fulltext.length - 1 && fulltext[end].isLetterOrDigit()) {
                            // ignore
                        } else {
                            matches.add(
                                WordMatch(
                                    word = word,
                                    startIndex = occurrence,
                                    endIndex = end,
                                )
                            )
                        }
                    }
                }
            }
        }

        // Only positions survive, so callers cannot tell which highlight word matched.
        return matches.map { word ->
            IGenerationCalculateHighlightWordsUseCase.HighlightWord(
                startIndex = word.startIndex,
                endIndex = word.endIndex,
            )
        }
    }


}
