/*
 * Seeds the prompt database from the running Koin graph with one blocked word and one risky word.
 * It then checks the result the validation use case gives for three prompts, each of which has a
 * different outcome.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.database.AiArtPromptDatabase
import org.cyridex.aiart.database.model.NsfwDb
import org.cyridex.aiart.database.model.NsfwRiskyDb
import org.cyridex.aiart.models.GenerateInputPrompt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextValidationUseCaseTest {

    @Test
    fun nsfwWordBlocksAndRiskyWordStillAllowsGeneration() = runBlocking(Dispatchers.IO) {
        val koin = GlobalContext.get()
        koin.get<AiArtPromptDatabase>().apply {
            nsfwDao().insert(listOf(NsfwDb(word = "explicit")))
            nsfwRiskyDao().insert(listOf(NsfwRiskyDb(word = "bloody")))
        }
        val validate = koin.get<ITextValidationUseCase>()
        // The same empty prompt goes as the second argument in every call, so only the first
        // prompt's text differs between the calls.
        val empty = GenerateInputPrompt(null, "")

        // 'expl-icit' is still blocked, although the stored word has no hyphen.
        assertEquals(ITextValidationUseCase.Result.NotAvailable, validate(GenerateInputPrompt(null, "expl-icit"), empty))
        assertEquals(ITextValidationUseCase.Result.AvailableWithRisky, validate(GenerateInputPrompt(null, "bloody"), empty))
        assertEquals(ITextValidationUseCase.Result.Available, validate(GenerateInputPrompt(null, "sunny"), empty))
    }
}
