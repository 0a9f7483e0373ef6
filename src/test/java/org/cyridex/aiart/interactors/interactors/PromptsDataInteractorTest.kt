/*
 * Loads prompts from freshly fetched meta content, then checks both the stored list and the
 * per-prompt info lookup.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class PromptsDataInteractorTest {

    private val server get() = StubServerApplication.server

    @Test
    fun loadedPromptsAreStoredAndTheirInfoIsFetched() = runBlocking {
        val koin = GlobalContext.get()
        val interactor = koin.get<IPromptsDataInteractor>()
        // The meta content is fetched first because startLoadContent takes it as input. getOrThrow
        // fails the test if the fetch fails.
        val meta = koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow()

        interactor.startLoadContent(meta)
        // Waits up to 10 s for LOADED before any prompts are read.
        withTimeout(10_000) { interactor.statusUpdatePrompts.first { it == ContentUpdateState.LOADED } }

        val prompts = interactor.prompts.first { it.isNotEmpty() }
        // The order is part of the check: the anime style must come before the photo style.
        assertEquals(listOf("style_anime", "style_photo"), prompts.map { it.originalStyle })
        val prompt = prompts.first()
        // If the lookup returns null, ?. yields null and the assertion fails instead of throwing.
        assertEquals("a red fox in the snow", interactor.getPromptWithInfo(prompt.id)?.prompt)
    }
}
