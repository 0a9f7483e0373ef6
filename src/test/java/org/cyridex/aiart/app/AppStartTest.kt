package org.cyridex.aiart.app

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationFromManifestStartsKoin() {
        assertTrue(RuntimeEnvironment.getApplication() is AiArtApplication)
        assertTrue(GlobalContext.getOrNull() != null)
    }
}
