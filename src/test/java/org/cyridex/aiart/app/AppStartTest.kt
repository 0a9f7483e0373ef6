package org.cyridex.aiart.app

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationFromManifestStartsKoin() {
        assertTrue(RuntimeEnvironment.getApplication() is AiArtApplication)
        assertTrue(GlobalContext.getOrNull() != null)
    }
}
