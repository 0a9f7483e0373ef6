/*
 * Contract for judging a prompt and a negative prompt together, answering available, available
 * with risk, or not available.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.models.GenerateInputPrompt

interface ITextValidationUseCase {

    suspend operator fun invoke(
        userPrompt: GenerateInputPrompt,
        userNegativePrompt: GenerateInputPrompt,
    ): Result

    enum class Result {
        Available,
        AvailableWithRisky,
        NotAvailable,
    }
}
