/*
 * Walks the main screen as a user does, using MainScreenKit's Compose node taps and waits. The
 * walk covers the featured and feed cards, their details, the chat they open, the paywall for
 * premium prompts, and the feed's paging to its last page. Cards are found by their "Try" labels
 * in tree order, so tries(activity) indexes them: 0 and 1 are the featured fox and lighthouse, 2
 * and 3 the feed's first two. After each step the test pops back to the main fragment on the UI
 * thread and waits for the cards to be present again before the next tap.
 */
package org.cyridex.aiart.presentation.features.main

import android.content.ClipboardManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.generation_chat.ChatKit
import org.cyridex.aiart.presentation.features.generation_chat.ChatKit.chat
import org.cyridex.aiart.presentation.features.inspire.item.item_feed.InspireFeedItemFragment
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.clickable
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nodes
import org.cyridex.aiart.presentation.features.main.MainScreenKit.text
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** The main screen lists the stub server's featured prompts and feed pages, scrolling loads the next page; a card opens its detail, whose "Try this prompt" opens the chat with it; a premium prompt's "Try" opens the paywall; the feed cards' details; swiped details, the PRO button's labels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class MainScreenJobTest {

    @Test
    fun mainScreenListsFeaturedAndFeedPagesAndItsCardsOpenTheDetailTheChatOrThePaywall() {
        val activity = MainScreenKit.startOnMainScreen()
        val nav = nav(activity)
        // Two featured cards (fox, then the premium lighthouse), then the feed's.
        waitUntil(activity) { tries(activity).size >= 10 }

        // The fox card's tap opens its detail, whose "Try this prompt" opens the chat with the prompt.
        tries(activity)[0].clickable().parent!!.clickable().click()
        // A featured card opens the featured-item detail screen.
        waitUntil(activity) { nav.currentDestination?.id == R.id.inspire_featured_item_screen }
        node(activity, "Try this prompt").click()
        waitUntil(activity) { nav.currentDestination?.id == R.id.generation_chat_screen }
        // The prompt is read from the chat view model's positive text state, which is filled once
        // the chat receives it.
        waitUntil(activity) { chat(activity).viewModel.vmPanel.positiveTextState.value.userText == "a red fox in the snow" }

        // The premium lighthouse's "Try" opens the paywall for a free user.
        activity.runOnUiThread { nav.popBackStack(R.id.mainFragment, false) }
        // Two cards are enough here, since the lighthouse is index 1.
        waitUntil(activity) { tries(activity).size >= 2 }
        // A direct tap on the Try button rather than on the card, which sends the premium
        // lighthouse to the paywall.
        tries(activity)[1].click()
        // paywall waits for the banner destination, then reads the placement carried in its
        // arguments.
        assertEquals(DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES, paywall(activity).placementId)

        // The fox's detail swiped on to the premium lighthouse shows its PRO button, whose "Try this prompt" opens the paywall.
        activity.runOnUiThread { nav.popBackStack(R.id.mainFragment, false) }
        waitUntil(activity) { tries(activity).size >= 10 }
        // clickable() is the Try button itself, and its parent's nearest clickable ancestor is the
        // card, whose tap opens the detail instead of trying the prompt.
        tries(activity)[0].clickable().parent!!.clickable().click()
        // Waiting for the fox's text makes sure the detail's pager is present before the swipe.
        node(activity, "a red fox in the snow")
        swipeToNext(activity)
        proButtonShown(activity)
        node(activity, "Try this prompt").click()
        assertEquals(DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES, paywall(activity).placementId)

        // A feed card's detail opens on that card (here the feed's second, the lighthouse), swiped on to the next,
        // the castle: its copy, and its "Try this prompt" opens the chat with it; the premium lighthouse's detail
        // offers it "with PRO" and opens the paywall.
        activity.runOnUiThread { nav.popBackStack(R.id.mainFragment, false) }
        waitUntil(activity) { tries(activity).size >= 10 }
        // Index 3 counts the two featured Try labels, then the feed's first, so it lands on the
        // feed's second card.
        tries(activity)[3].clickable().parent!!.clickable().click()
        node(activity, "a lighthouse at sunset")
        swipeToNext(activity)
        node(activity, "a castle above the clouds")
        feedItem(activity).onPromptCopyClicked() // the copy icon's tap
        // The copy lands asynchronously, so the clipboard service is polled.
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // Only the text of the clip's first item is compared.
        waitUntil(activity) { clipboard.primaryClip?.getItemAt(0)?.text == "a castle above the clouds" }
        node(activity, "Try this prompt").click()
        waitUntil(activity) { nav.currentDestination?.id == R.id.generation_chat_screen }
        waitUntil(activity) { chat(activity).viewModel.vmPanel.positiveTextState.value.userText == "a castle above the clouds" }
        activity.runOnUiThread { nav.popBackStack(R.id.mainFragment, false) }
        waitUntil(activity) { tries(activity).size >= 10 }
        // The same card is reopened to check the premium case without swiping.
        tries(activity)[3].clickable().parent!!.clickable().click()
        node(activity, "a lighthouse at sunset")
        proButtonShown(activity)
        feedItem(activity).onBtnTryPromptClicked() // the button's tap
        assertEquals(DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES, paywall(activity).placementId)

        activity.runOnUiThread { nav.popBackStack(R.id.mainFragment, false) }
        // The stub feed has 101 items in pages of 50; scrolled down, the grid reaches the third page, the feed's end (here the
        // cards stay small, as Robolectric loads no images, so the grid asks for the pages before it is scrolled).
        val keys = GlobalContext.get().get<AiArtDatabase>().feedInspireRemoteKeyDao()
        // Ten Try labels mean the grid has laid out its cards before its node is looked up.
        waitUntil(activity) { tries(activity).size >= 10 }
        // The grid is the first node that has a vertical scroll range.
        val grid = nodes(activity).first { SemanticsProperties.VerticalScrollAxisRange in it.config }
        waitUntil(activity) {
            // Each round scrolls a further 5000 px, invoking the ScrollBy action from the node's
            // config.
            grid.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 5000f)
            // A stored remote key with no next page means the last page has loaded; the DAO call
            // suspends, so it runs blocking on the test thread.
            runBlocking { keys.remoteKey() }?.nextPage == null
        }
    }

    /** The detail's pager turned to its next page, as a swipe does. */
    private fun swipeToNext(activity: FragmentActivity) =
        nodes(activity).first { SemanticsActions.PageRight in it.config }.config[SemanticsActions.PageRight].action!!.invoke()

    /** The PRO button shows its icon beside "Try this prompt" and "with PRO", both with a width of their own. */
    private fun proButtonShown(activity: FragmentActivity) = waitUntil(activity) {
        // "with PRO" is a View's text, found with findViewsWithText across the whole window; a
        // width above zero rules out a collapsed view.
        val withPro = arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "with PRO", View.FIND_VIEWS_WITH_TEXT) }
        // "Try this prompt" is a Compose node whose measured width must also be above zero.
        withPro.any { it.width > 0 } && nodes(activity).any { it.text == "Try this prompt" && it.size.width > 0 }
    }

    /**
     * Every node whose text is exactly "Try", in the depth-first order of nodes().
     */
    private fun tries(activity: FragmentActivity) = nodes(activity).filter { it.text == "Try" }

    /**
     * The cast fails unless the feed-item detail is the nav host's primary fragment.
     */
    private fun feedItem(activity: FragmentActivity) = (ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment as InspireFeedItemFragment).viewModel

    /**
     * Waits for the banner screen before reading, because the tap navigates asynchronously; the !!
     * calls fail if the entry carries no DynamicBannerArg.
     */
    private fun paywall(activity: FragmentActivity): DynamicBannerArg {
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.htmlDynamicBannerFragment }
        return nav(activity).currentBackStackEntry!!.arguments!!.getParcelable(DynamicBannerArg.ARGS, DynamicBannerArg::class.java)!!
    }
}
