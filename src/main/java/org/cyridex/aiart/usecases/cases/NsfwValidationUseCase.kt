package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.repositories.api.IPromptRepository

class NsfwPositiveValidationUseCase(
    private val promptRepository: IPromptRepository,
) : INsfwValidatorUseCase {

    override suspend fun searchNsfw(text: String): List<INsfwValidatorUseCase.NsfwWord> =
        promptRepository.checkNsfwPositive(text).toNsfwWords(text)
}

class NsfwNegativeValidationUseCase(
    private val promptRepository: IPromptRepository,
) : INsfwValidatorUseCase {

    override suspend fun searchNsfw(text: String): List<INsfwValidatorUseCase.NsfwWord> =
        promptRepository.checkNsfwNegative(text).toNsfwWords(text)
}

class NsfwRiskyValidationUseCase(
    private val promptRepository: IPromptRepository,
) : INsfwValidatorUseCase {

    override suspend fun searchNsfw(text: String): List<INsfwValidatorUseCase.NsfwWord> =
        promptRepository.checkNsfwRisky(text).toNsfwWords(text)
}

private fun List<String>.toNsfwWords(text: String): List<INsfwValidatorUseCase.NsfwWord> =
    distinct().map { word ->
        val count = Regex("\\b${Regex.escape(word)}\\b", RegexOption.IGNORE_CASE).findAll(text).count()
        INsfwValidatorUseCase.NsfwWord(word = word, countInText = count)
    }
