/*
 * Starts the app's launcher activity against the stub server and checks the start-up: the
 * navigation host and its inflated graph, the first screen, a saved screenshot and log, the remote
 * config and the attribution. A second test checks the system bar styling for the onboarding and
 * main screens. Both tests find the launcher through the package manager, so they follow whatever
 * activity the manifest declares.
 */
package org.cyridex.aiart.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QAttributionProvider
import org.cyridex.aiart.app.navigation.ScreenName
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.presentation.features.banners.AppKit.waitFor
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import java.io.File

/** Starts the manifest's launcher activity, as the README's start command does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /**
     * Finds the launcher through the launch intent instead of naming the class, then drives it
     * through creation to resume with setup().
     */
    private fun startLauncherActivity(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        // Makes sure the manifest's launcher is the expected activity before it is built.
        assertEquals("MainActivity", activityClass.simpleName)
        return Robolectric.buildActivity(activityClass, launcher).setup().get() as FragmentActivity
    }

    @Test
    fun launcherActivityShowsNavHostOnStartDestination() {
        // Plants a debug tree so that Timber output reaches the captured log written out below.
        Timber.plant(Timber.DebugTree())
        val activity = startLauncherActivity()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertEquals(R.id.fragment_main_tab, navHost.navController.graph.startDestinationId)
        // Every screen the inflated graph names is a class in the build.
        fun classNames(graph: NavGraph): List<String> = graph.flatMap {
            when (it) {
                is NavGraph -> classNames(it)
                is FragmentNavigator.Destination -> listOf(it.className)
                is DialogFragmentNavigator.Destination -> listOf(it.className)
                else -> emptyList()
            }
        }
        // Any class name that fails to load stays in the list, so the failed assertion shows it.
        assertEquals(emptyList<String>(), classNames(navHost.navController.graph).filter { runCatching { Class.forName(it) }.isFailure })
        // On first launch the start-up events open onboarding once the app's setup has finished (OnboardingStartTest),
        // the native paywall while its HTML page is not ready.
        assertTrue(navHost.navController.currentDestination?.id in setOf(R.id.mainFragment, R.id.htmlDynamicBannerFragment, R.id.dynamic_subscription_screen))
        // The screenshot waits (bounded) for the native paywall's page once the HTML page has fallen back to it.
        val end = System.currentTimeMillis() + 10_000
        // Loops until the view is shown or ten seconds pass, idling the main looper each round so
        // pending work runs.
        while (System.currentTimeMillis() < end && activity.findViewById<View>(R.id.subsWithSwitchBlockView)?.isShown != true) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val decor = activity.window.decorView
        // Draws the decor view into an ARGB bitmap the size of the window.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Each log line gives the type, tag and message, followed by the throwable when there is
        // one.
        File("target/app-start.log").writeText(
            ShadowLog.getLogs().joinToString("\n") { "${it.type} ${it.tag}: ${it.msg}" + (it.throwable?.let { t -> " $t" } ?: "") }
        )

        // The start-up fetches and activates remote config (it does not hold back the first screen), and the consent
        // outcome started AppsFlyer, whose attribution reached Qonversion.
        waitFor { ShadowLog.getLogs().any { it.msg == "Remote config fetched" } }
        // Checked only after the fetch log appears, so the success flag is expected to be set by
        // then.
        assertTrue(GlobalContext.get().get<IRemoteConfigRepository>().remoteConfigUpdateSuccessful.value)
        // Passes once Qonversion's shared instance holds an AppsFlyer attribution.
        waitFor { Qonversion.getSharedInstance().attributions[QAttributionProvider.AppsFlyer] != null }
    }

    @Test
    fun onboardingGetsLightTransparentBarsAndMainDarkOnes() {
        val activity = startLauncherActivity()
        // Bar styling is driven through the screen tracker rather than by navigating.
        val tracker = GlobalContext.get().get<IScreenNavigationTracker>()
        val bars = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

        // Reports the screen to the tracker without navigating; the bars are expected to follow
        // the tracked screen.
        tracker.trackScreen(ScreenName.ONBOARDING)
        // Idles the main looper so work posted in response runs before the bars are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bars.isAppearanceLightStatusBars)
        // Onboarding draws behind a transparent navigation bar.
        assertEquals(Color.TRANSPARENT, activity.window.navigationBarColor)

        // Switching the tracked screen to MAIN must undo the onboarding styling.
        tracker.trackScreen(ScreenName.MAIN)
        shadowOf(Looper.getMainLooper()).idle()
        // The main screen clears both light-appearance flags.
        assertFalse(bars.isAppearanceLightStatusBars)
        assertFalse(bars.isAppearanceLightNavigationBars)
    }

}
