package org.cyridex.aiart.app.managers

import android.view.View
import java.util.Locale
import org.cyridex.aiart.app.providers.IContextProvider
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

        koin.get<ILocaleManager>().updateLocale(Lang.AR)

        val configuration = koin.get<IContextProvider>().provideContext().resources.configuration
        assertEquals("ar", configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, configuration.layoutDirection)
        assertEquals("ar", Locale.getDefault().language)
    }
}
