package org.cyridex.aiart.presentation.features.onboarding

import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.core.global_args.OnboardingArgs
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.startOnMainScreen
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** The native onboarding as the debug panel opens it: the first page's Get started button and terms row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class NativeOnboardingJobTest {

    @Test
    fun debugPanelsRouteOpensTheOnboardingWithItsButtonAndTerms() {
        val activity = startOnMainScreen()
        // DebugViewModel.onOnboardingClicked's navigation.
        nav(activity).navigate(R.id.nav_graph_onboarding, OnboardingArgs.buildArgs(OnboardingArgs.Type.ONBOARDING))
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.onboarding_screen }

        // The first page's button and its terms row, from the view model's states.
        node(activity, "Get started")
        node(activity, "By continuing you accept our Terms of Use and Privacy Policy")
    }
}
