/*
 * Switches the app language to Arabic through the locale manager. Checks that the context
 * provider's configuration, its layout direction and the JVM default locale all follow. The
 * default locale is captured when the test object is created and restored after the test, because
 * updateLocale changes process-wide state that later tests would otherwise inherit.
 */
package org.cyridex.aiart.app.managers

import android.view.View
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.app.providers.IContextProvider
import org.cyridex.aiart.interactors.interactors.ILangInteractor
import org.cyridex.aiart.interactors.managers.ILocaleManager
import org.cyridex.aiart.models.Lang
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleManagerTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() {
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun updateLocaleInstallsContextInThatLanguage() {
        val koin = GlobalContext.get()
        // The app applies its saved language once at start; this change comes after it.
        runBlocking {
            withTimeout(10_000) {
                // Every other state is skipped, including NowSelected with isNew false.
                // withTimeout throws after 10,000 ms if the wanted state never arrives.
                koin.get<ILangInteractor>().appLangState.first { (it as? ILangInteractor.IAppLang.NowSelected)?.isNew == true }
            }
        }

        koin.get<ILocaleManager>().updateLocale(Lang.AR)

        val configuration = koin.get<IContextProvider>().provideContext().resources.configuration
        assertEquals("ar", configuration.locales[0].language)
        // Arabic is written right to left, so the layout direction must flip along with the
        // locale.
        assertEquals(View.LAYOUT_DIRECTION_RTL, configuration.layoutDirection)
        assertEquals("ar", Locale.getDefault().language)
    }
}
