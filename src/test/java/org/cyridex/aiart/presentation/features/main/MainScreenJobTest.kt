package org.cyridex.aiart.presentation.features.main

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.features.generation_chat.ChatKit.chat
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedStateUi
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedViewModel
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** Issue 9: the main screen gets the stub server's featured prompts; a tapped one opens its detail, whose "Try this prompt" opens the chat with that prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class MainScreenJobTest {

    @Test
    fun mainScreenListsFeaturedPromptsAndOneOpensItsDetailThenTheChatWithItsPrompt() {
        val activity = MainScreenKit.startOnMainScreen()
        val nav = nav(activity)
        node(activity, "Featured")

        val main = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment
        val featured = ViewModelProvider(main)[FeaturedViewModel::class.java]
        waitUntil(activity) { featured.promptsState.value is FeaturedStateUi.Features }
        val prompts = (featured.promptsState.value as FeaturedStateUi.Features).features
        assertEquals(listOf("fox" to false, "lighthouse" to true), prompts.map { it.id to it.isPrem })

        // What the featured card's tap calls (the cards aren't composed under Robolectric here).
        featured.onItemPromptClick(prompts.first())
        waitUntil(activity) { nav.currentDestination?.id == R.id.inspire_featured_item_screen }
        node(activity, "Try this prompt").click()
        waitUntil(activity) { nav.currentDestination?.id == R.id.generation_chat_screen }
        waitUntil(activity) { chat(activity).viewModel.vmPanel.positiveTextState.value.userText == "a red fox in the snow" }
    }
}
