/*
 * Opens settings the way a user does, through the button after PRO in the main screen's top bar.
 * It checks that rate us starts a market VIEW intent and that a chosen language survives both
 * activity recreation and a fresh start. recreated finds the new activity through the activity
 * provider registered in Koin, because a language change replaces the running instance.
 */
package org.cyridex.aiart.presentation.features.settings

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.repositories.api.ILangRepository
import org.koin.core.context.GlobalContext
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.clickable
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.compose.ui.semantics.SemanticsActions
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nodes
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServerApplication

/** Settings from the main screen's settings button; rate us opens the store, a chosen language stays after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class SettingsJobTest {

    private fun openSettings(): FragmentActivity {
        val activity = MainScreenKit.startOnMainScreen()
        // The top bar: the app's name, the PRO button (a free user), then the settings button.
        val pro = node(activity, "PRO").clickable()
        // nodes is walked in order. Everything up to and including the PRO node is dropped, and
        // the next clickable node is the settings button.
        val after = nodes(activity).dropWhile { it.id != pro.id }.drop(1)
        after.first { SemanticsActions.OnClick in it.config }.click()
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.settings_screen }
        return activity
    }

    @Test
    fun settingsListItemsRateOpensStoreAndLanguageStaysAfterRestart() {
        val activity = openSettings()
        node(activity, "Rate us").click()
        // peek leaves the intent queued until it exists; nextStartedActivity then takes it off the
        // queue.
        waitUntil(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market", store.data!!.scheme)

        // The language row is labelled with the current language's name, so "English" here and
        // "Deutsch" after the restart.
        node(activity, "English").click()
        waitUntil(activity) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, LangUi.DE.ordinal, 0)
        // The choice counts only once it is saved in the repository, which the restart below
        // relies on.
        waitUntil(activity) { runBlocking { GlobalContext.get().get<ILangRepository>().getSelectedLang() } == Lang.DE }

        // The activity is recreated in the chosen language: the screen's own title follows.
        val german = recreated(activity)
        // node doubles as the assertion: the German title must exist on the recreated activity.
        node(german, "Einstellungen")

        german.finish()
        val restarted = openSettings()
        node(restarted, "Deutsch").click()
        waitUntil(restarted) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, LangUi.EN.ordinal, 0)
        node(recreated(restarted), "Settings")
    }

    /**
     * The provider returns the current activity. The wait passes when it is non-null and a
     * different instance from the old one, so a still-registered old activity is not taken for the
     * new one.
     */
    private fun recreated(activity: FragmentActivity): FragmentActivity {
        val current = { GlobalContext.get().get<IGdpr.IActivityProvider>().provideActivity() as FragmentActivity? }
        waitUntil(activity) { current().let { it != null && it !== activity } }
        return current()!!
    }
}
