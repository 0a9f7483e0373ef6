/*
 * Loads selfie categories from meta content and checks the single category and its first selfie's
 * premium state. It also checks that the with-info lookup gives the same value when called twice.
 */
package org.cyridex.aiart.interactors.interactors.selfie

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class SelfiesDataInteractorTest {

    private val server get() = StubServerApplication.server

    @Test
    fun loadedSelfiesAreShownAndTheirInfoIsFetched() = runBlocking {
        val koin = GlobalContext.get()
        // Creating the billing repository and then idling the main looper lets anything its
        // creation posted to the main thread run before the selfies load starts.
        koin.get<IBillingRepository>()
        shadowOf(Looper.getMainLooper()).idle()
        val interactor = koin.get<ISelfiesDataInteractor>()
        val meta = koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow()

        interactor.startLoadContent(meta, emptyMap())
        // One 10 s timeout covers both waits: first for LOADED, then for a non-empty list.
        val category = withTimeout(10_000) {
            interactor.statusUpdateSelfie.first { it == ContentUpdateState.LOADED }
            // single() fails the test unless exactly one category came back.
            interactor.selfies.first { it.isNotEmpty() }.single()
        }
        assertEquals("heroes", category.id)
        val selfie = category.selfies.first()
        assertEquals(ISelfiesDataInteractor.SelfieData.PremState.NOT_PREM, selfie.premState)
        val info = interactor.getSelfieWithInfo(selfie.id)!!
        assertEquals("photo", info.styleId.value)
        // The MAN prompt is read through getPromptByGenderType, not from a field.
        assertEquals("a man as a hero", info.getPromptByGenderType(GenderType.MAN))
        assertEquals(info, interactor.getSelfieWithInfo(selfie.id)) // now from its row in Room
    }
}
