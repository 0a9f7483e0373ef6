/*
 * Finds word tokens with their character ranges, and every position of a given substring, in a
 * string.
 */
package text

import db.WordMatch

/**
 * The words of text in order; with useUNICODE letters and digits of every script count, otherwise
 * only \w characters.
 */
fun findWords(text: String, useUNICODE: Boolean): List<WordMatch> {
    val regex = if (useUNICODE) Regex("[\\p{L}\\p{N}_]+") else Regex("\\w+")
    // endIndex is exclusive: in "ab cd" the word cd has range 3..4, giving start 3 and end 5.
    return regex.findAll(text)
        .map { WordMatch(word = it.value, startIndex = it.range.first, endIndex = it.range.last + 1) }
        .toList()
}

/**
 * Start indices of every occurrence of word in text.
 */
fun findOccurrences(text: String, word: String): List<Int> {
    // An empty word matches at every position, so this guard returns no matches.
    if (word.isEmpty()) return emptyList()
    val occurrences = mutableListOf<Int>()
    var index = text.indexOf(word)
    while (index >= 0) {
        occurrences.add(index)
        // Restarting at index + 1 counts overlapping matches: "aa" in "aaa" gives 0 and 1.
        index = text.indexOf(word, index + 1)
    }
    return occurrences
}
