package db

/**
 * A word found in a text; endIndex is exclusive.
 */
data class WordMatch(
    val word: String,
    val startIndex: Int,
    val endIndex: Int,
)
