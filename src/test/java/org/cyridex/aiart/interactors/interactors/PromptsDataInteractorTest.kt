package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PromptsDataInteractorTest {

    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("aiart.server.url", server.url)
    }

    @After
    fun tearDown() {
        System.clearProperty("aiart.server.url")
        server.stop()
    }

    @Test
    fun loadedPromptsAreStoredAndTheirInfoIsFetched() = runBlocking {
        val koin = GlobalContext.get()
        val interactor = koin.get<IPromptsDataInteractor>()
        val meta = koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow()

        interactor.startLoadContent(meta)
        withTimeout(10_000) { interactor.statusUpdatePrompts.first { it == ContentUpdateState.LOADED } }

        val prompt = interactor.prompts.first { it.isNotEmpty() }.single()
        assertEquals("prompt_fox", prompt.originalStyle)
        assertEquals("a red fox in the snow", interactor.getPromptWithInfo(prompt.id)?.prompt)
    }
}
