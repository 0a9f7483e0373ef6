/*
 * Loads small-pack avatar styles from meta content with an empty second map. It checks that the
 * listed style has no pose flag until the with-info lookup fills it in.
 */
package org.cyridex.aiart.interactors.interactors.avatars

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
class AvatarsSmallPackStyleInteractorTest {

    private val server get() = StubServerApplication.server

    @Test
    fun loadedStyleGetsItsInfoWhenAskedFor() = runBlocking {
        val koin = GlobalContext.get()
        val interactor = koin.get<IAvatarsSmallPackStyleInteractor>()
        val meta = koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow()

        interactor.startLoadContent(meta, emptyMap())
        withTimeout(10_000) { interactor.statusUpdateAvatarSmallPackStyle.first { it == ContentUpdateState.LOADED } }

        // single() fails the test unless exactly one style was loaded.
        val style = interactor.avatarSmallPackStyles.first { it.isNotEmpty() }.single()
        // The list entry leaves isPoseControlled null, while the with-info lookup below gives
        // false for it and for isSmallSize.
        assertEquals(null, style.isPoseControlled)
        // The !! turns a missing style into a NullPointerException that fails the test.
        val withInfo = interactor.getAvatarSmallPackStyleDataWithInfo(style.styleId)!!
        assertEquals(false, withInfo.isPoseControlled)
        assertEquals(false, withInfo.isSmallSize)
    }
}
