/*
 * Sorts a prompt pair into NotAvailable, AvailableWithRisky or Available. It queries the
 * repository's NSFW lists on the provided IO dispatcher.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.withContext
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.repositories.api.IPromptRepository

class TextValidationUseCase(
    private val promptRepository: IPromptRepository,
    private val dispatchersProvider: IDispatchersUseCasesProvider,
) : ITextValidationUseCase {

    /**
     * An NSFW word in either prompt makes the prompts unusable; a risky word in the positive
     * prompt still allows generation.
     */
    override suspend fun invoke(
        userPrompt: GenerateInputPrompt,
        userNegativePrompt: GenerateInputPrompt,
    ): ITextValidationUseCase.Result = withContext(dispatchersProvider.io) { validate(userPrompt, userNegativePrompt) }

    private suspend fun validate(
        userPrompt: GenerateInputPrompt,
        userNegativePrompt: GenerateInputPrompt,
    ): ITextValidationUseCase.Result = when {
        // Checked first, so a blocked word wins over a risky one; the || skips the negative-prompt
        // query when the positive prompt already matches.
        promptRepository.checkNsfwPositive(userPrompt.userPrompt).isNotEmpty() ||
            promptRepository.checkNsfwNegative(userNegativePrompt.userPrompt).isNotEmpty() ->
            ITextValidationUseCase.Result.NotAvailable

        // Only the positive prompt is checked for risky words; a risky word in the negative prompt
        // alone still gives Available.
        promptRepository.checkNsfwRisky(userPrompt.userPrompt).isNotEmpty() ->
            ITextValidationUseCase.Result.AvailableWithRisky

        else -> ITextValidationUseCase.Result.Available
    }
}
