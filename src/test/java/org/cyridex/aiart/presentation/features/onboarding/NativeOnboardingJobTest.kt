/*
 * Opens the onboarding graph from the main screen with the ONBOARDING type, steps through its
 * pages by their texts, and ends on the subscription screen. node waits for each text before it
 * returns, so every page must have appeared before its button is tapped.
 */
package org.cyridex.aiart.presentation.features.onboarding

import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.core.global_args.OnboardingArgs
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.startOnMainScreen
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** The native onboarding as the debug panel opens it: its pages one by one, then the loading page opens the paywall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class NativeOnboardingJobTest {

    @Test
    fun debugPanelsRouteOpensTheOnboardingWhosePagesEndOnThePaywall() {
        val activity = startOnMainScreen()
        // DebugViewModel.onOnboardingClicked's navigation.
        nav(activity).navigate(R.id.nav_graph_onboarding, OnboardingArgs.buildArgs(OnboardingArgs.Type.ONBOARDING))
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.onboarding_screen }

        // Both texts of the first page are checked before Get started is tapped.
        node(activity, "Meet your AI artist")
        node(activity, "By continuing you accept our Terms of Use and Privacy Policy")
        node(activity, "Get started").click()
        // The second page's prompt; each Continue moves to the next page.
        node(activity, "A cat astronaut on the moon")
        node(activity, "Continue").click()
        node(activity, "Pick a style you love")
        node(activity, "Continue").click()
        node(activity, "Loved by creators")
        node(activity, "Continue").click()
        // The loading page fills its progress, then the onboarding's paywall opens.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.dynamic_subscription_screen }
    }
}
