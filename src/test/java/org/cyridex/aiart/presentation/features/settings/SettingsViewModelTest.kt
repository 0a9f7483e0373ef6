/*
 * Tests SettingsViewModel from Koin directly, without a screen. One test checks the general items
 * and that setLang changes the default Locale, the saved language, the item list and the strings
 * from the provided context. The other collects navigationCommands to see that rating emits one
 * market URL. awaitUntil drains the main looper between checks because the view model posts its
 * updates there.
 */
package org.cyridex.aiart.presentation.features.settings

import android.os.Looper
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.providers.IContextProvider
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.cyridex.aiart.repositories.api.ILangRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    /**
     * Captured when the test object is built, because setLang changes the JVM-wide default Locale;
     * restoreLocale puts it back after each test.
     */
    private val defaultLocale = Locale.getDefault()
    private val koin get() = GlobalContext.get()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun listsItemsAndChosenLanguageIsAppliedAndSaved() {
        val viewModel = koin.get<SettingsViewModel>()
        awaitUntil { viewModel.settingItems.value.isNotEmpty() }
        // single fails if there is no General section or more than one.
        val general = viewModel.settingItems.value.filterIsInstance<SettingsItemUi.General>().single().items
        assertTrue(Item.Language(LangUi.EN) in general && Item.Rate in general && Item.PrivacyPolicy in general)
        // The consent stand-in does not require privacy options.
        assertFalse(Item.PrivacyPolicySettings in general)

        viewModel.setLang(Lang.DE)
        awaitUntil { Locale.getDefault().language == "de" }
        awaitUntil { Item.Language(LangUi.DE) in viewModel.settingItems.value.filterIsInstance<SettingsItemUi.General>().single().items }

        assertEquals(Lang.DE, runBlocking { koin.get<ILangRepository>().getSelectedLang() })
        // The context from IContextProvider resolves strings in the chosen language, not only the
        // default Locale.
        assertEquals("Einstellungen", koin.get<IContextProvider>().provideContext().getString(R.string.settings_title))
    }

    @Test
    fun rateOpensTheStorePage() {
        val viewModel = koin.get<SettingsViewModel>()
        val commands = mutableListOf<NavigationCommand>()
        // Unconfined starts the collector at once on this thread, so it is subscribed before
        // onRateClicked emits. toList never returns on its own, hence the cancel.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.navigationCommands.toList(commands) }

        viewModel.onRateClicked()
        awaitUntil { commands.isNotEmpty() }
        collecting.cancel()

        val appId = "ai.generated.art.maker.image.picture.photo.generator.painting"
        // single also proves that exactly one command was emitted.
        assertEquals(NavigationCommand.OpenUrl("market://details?id=$appId"), commands.single())
    }

    /**
     * The condition is checked before the first idle, so a condition that is already true returns
     * at once. Each pass runs all due main-looper work, then sleeps 10 ms for other threads, and
     * fails after 5 s.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
