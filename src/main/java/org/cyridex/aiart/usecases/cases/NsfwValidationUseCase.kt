/*
 * Three validators share one matcher. Each asks the prompt repository, on the IO dispatcher, for
 * the positive, negative or risky NSFW words found in a text. It then turns that list into words
 * paired with how often each occurs.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IPromptRepository

/** The NSFW word lists are read off the main thread (their DAO queries block). */
class NsfwPositiveValidationUseCase(
    private val promptRepository: IPromptRepository,
) : INsfwValidatorUseCase {

    override suspend fun searchNsfw(text: String): List<INsfwValidatorUseCase.NsfwWord> =
        withContext(Dispatchers.IO) { promptRepository.checkNsfwPositive(text).toNsfwWords(text) }
}

class NsfwNegativeValidationUseCase(
    private val promptRepository: IPromptRepository,
) : INsfwValidatorUseCase {

    override suspend fun searchNsfw(text: String): List<INsfwValidatorUseCase.NsfwWord> =
        withContext(Dispatchers.IO) { promptRepository.checkNsfwNegative(text).toNsfwWords(text) }
}

class NsfwRiskyValidationUseCase(
    private val promptRepository: IPromptRepository,
) : INsfwValidatorUseCase {

    override suspend fun searchNsfw(text: String): List<INsfwValidatorUseCase.NsfwWord> =
        withContext(Dispatchers.IO) { promptRepository.checkNsfwRisky(text).toNsfwWords(text) }
}

/**
 * Duplicates from the repository are dropped, so each word is listed once. Counting matches whole
 * words, ignores case and escapes the word, so "cat" in "Cat cats cat" counts 2.
 */
private fun List<String>.toNsfwWords(text: String): List<INsfwValidatorUseCase.NsfwWord> =
    distinct().map { word ->
        val count = Regex("\\b${Regex.escape(word)}\\b", RegexOption.IGNORE_CASE).findAll(text).count()
        INsfwValidatorUseCase.NsfwWord(word = word, countInText = count)
    }
