/*
 * Checks that preference data sources from the app's Koin modules keep what they write: an avatar
 * generation count raised by 3 and lowered by 1, and a user-chosen language. Koin is restarted for
 * each test on a plain Application so that app start-up does not touch the preferences first.
 */
package org.cyridex.aiart.datasources

import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.datasources.sources.local.prefs.IAvatarsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ILangPrefsDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang
import android.app.Application
import org.cyridex.aiart.app.AiArtApplication
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrefsDataSourcesTest {

    @Before
    fun setUp() {
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AiArtApplication.appModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun valueWrittenIsReadBackByNewInstance() = runBlocking {
        val koin = GlobalContext.get()
        val writer = koin.get<IAvatarsPrefsDataSource>()
        writer.addAvatarGenerationsCount(3)
        writer.removeOneAvatarGenerationCount()
        koin.get<ILangPrefsDataSource>().saveLang(Lang.DE)

        // 3 added and 1 removed gives 2. Reading goes through a second koin.get, so if the
        // definition is a factory, the value must come back from storage rather than from the
        // writer.
        assertEquals(2, koin.get<IAvatarsPrefsDataSource>().getAvatarGenerationCount())
        // A language saved explicitly is expected to read back as SelectedLang.User wrapping that
        // language.
        assertEquals(SelectedLang.User(Lang.DE), koin.get<ILangPrefsDataSource>().getSelectedLang())
    }
}
