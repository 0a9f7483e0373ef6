/*
 * Checks that a BaseComposeFragment placed in the app's real navigation graph renders the shared
 * UI-kit composables. It also checks that its BaseViewModel navigation commands move the
 * NavController. After each command the test idles the main looper before it reads the current
 * destination.
 */
package org.cyridex.aiart.presentation.core

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.uikit.compose.CommonErrorLoadContent
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationKitTest {

    /**
     * An empty BaseViewModel; the test uses only its navigateTo and navigateBack.
     */
    class KitViewModel : BaseViewModel()

    class KitFragment : BaseComposeFragment<KitViewModel>() {
        override val viewModel: KitViewModel by viewModels()

        @Composable
        override fun SetupScreen(viewModel: KitViewModel) {
            Column {
                BackButton(onClick = viewModel::navigateBack)
                TitleListItem(Modifier, "Title".toTextUi(), isError = true, seeAllClick = {}, retryClick = {})
                CommonErrorLoadContent(onRetryClicked = {})
            }
            // SideEffect runs after a successful composition, so rendered becomes true only once
            // the column has been composed.
            SideEffect { rendered = true }
        }
    }

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat reads it during creation.
            setTheme(R.style.Theme_AiArt)
            super.onCreate(savedInstanceState)
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun navGraphScreenRendersKitAndNavigatesByCommands() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController can be read on the very
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.nav_graph)
        val mainTab = graph.findNode(R.id.fragment_main_tab) as NavGraph
        // mainFragment sits inside the nested main-tab graph, so it is looked up there. Both
        // destinations keep their ids and actions but are created as KitFragment.
        listOf(mainTab.findNode(R.id.mainFragment), graph.findNode(R.id.settings_screen)).forEach {
            (it as FragmentNavigator.Destination).setClassName(KitFragment::class.java.name)
        }
        navController.graph = graph
        // Setting the graph navigates to its start destination; idling then runs the fragment
        // transaction and the first composition.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rendered)
        assertEquals(R.id.mainFragment, navController.currentDestination?.id)

        (host.childFragmentManager.primaryNavigationFragment as KitFragment).viewModel
            .navigateTo(R.id.action_mainFragment_to_settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settings_screen, navController.currentDestination?.id)

        (host.childFragmentManager.primaryNavigationFragment as KitFragment).viewModel.navigateBack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, navController.currentDestination?.id)
    }

    private companion object {
        /**
         * This is static because the fragment is created from its class name, so the test holds no
         * reference to it at render time.
         */
        var rendered = false
    }
}
