/*
 * Follows chat results through the result viewer and favorites under Robolectric. Each step either
 * calls the view-model handler that a tap would call or taps Compose nodes. It then polls the view
 * model's state flows or the repositories in Koin. Premium is bought partway through, so earlier
 * steps run as a free user and later ones as premium. Upscales are checked in the message
 * repository, where the upscaled file must be twice as wide. The last part steps the main looper
 * one task at a time to catch the favorites viewer's first Success state.
 */
package org.cyridex.aiart.presentation.features.generation_result

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportDialogFragment
import org.cyridex.aiart.presentation.features.favorites.GenerationFavoritesFragment
import org.cyridex.aiart.presentation.features.favorites.results.GenerationFavoriteResultFragment
import org.cyridex.aiart.presentation.features.favorites.results.GenerationFavoriteResultViewModel
import org.cyridex.aiart.presentation.features.favorites.results.ScreenStateUi as FavoriteResultStateUi
import org.cyridex.aiart.presentation.features.favorites.ScreenStateUi as FavoritesStateUi
import org.cyridex.aiart.presentation.features.generation_chat.ChatKit
import org.cyridex.aiart.presentation.features.generation_chat.chat.GenerationChatFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.tapAbove
import org.cyridex.aiart.presentation.features.main.MainScreenKit.text
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerApplication

/** A chat result opens in the viewer; like makes it a favorite listed from the chat, share hands the file on, save's card closes, upscale keeps its gate, report closes; of two favorites, the one unmarked in the favorites' viewer goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class GenerationResultJobTest {

    /**
     * A getter, so each read looks up IMessageRepository in the current Koin graph.
     */
    private val messages get() = GlobalContext.get().get<IMessageRepository>()

    @Test
    fun chatResultOpensLikedIntoFavoritesSharedUpscaledAndReported() {
        val activity = ChatKit.openChat()
        ChatKit.enterPrompt(activity, "a lighthouse at night")
        val row = ChatKit.generate(activity)
        val viewModel = openViewer(activity, row)
        node(activity, "Style: Anime") // the chat's style, by its title

        viewModel.onItemLikeClicked() // the heart's tap
        // isLike is read from the page at the viewer's current position.
        waitUntil(activity) { viewModel.imagesUiState.value[viewModel.currentPosition.value].isLike }

        viewModel.onBtnShareClicked() // the button over the "Share" label
        // Started activities are drained until a chooser appears; earlier intents are skipped and
        // consumed. The sequence ends at the first null.
        val chooser = waitFor(activity) { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The chooser wraps the send intent, and that intent's EXTRA_STREAM URI must decode to a
        // bitmap through the content resolver.
        assertTrue(activity.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!).use { BitmapFactory.decodeStream(it) } != null)

        // Save's "Saved" card closes by itself, so the Upscale button under it takes a tap again.
        tapAbove(activity, "Save")
        // Right after the tap the state is Saved. The poll below then sees it return to Nothing
        // with no further tap.
        assertEquals(Dialog.Saved, viewModel.dialogCompleteState.value)
        waitUntil(activity) { viewModel.dialogCompleteState.value == Dialog.Nothing }
        // A free user's upscale runs the rewarded ad (the stand-in shows it at once), then the stub server's image at twice the size.
        assertEquals(BtnScaleUi.UpScaleByAds, viewModel.btnScaleState.value)
        tapAbove(activity, "Upscale")
        assertUpscaled(activity, row.id, viewModel.currentPosition.value)

        // Report: a reason picked in the dialog is sent, the dialog closes and the viewer says so.
        viewModel.onItemReportedClicked() // the flag's tap
        // The report dialog has its own window, so its decorView, not the activity's, is the root
        // that tap searches.
        val report = waitFor(activity) { ChatKit.navHost(activity).childFragmentManager.fragments.firstNotNullOfOrNull { it as? ContentReportDialogFragment }?.dialog?.window?.decorView }
        tap(activity, report, "Violence")
        tap(activity, report, "Submit")
        // Success shows as an AlertFragment, while the viewer stays the destination.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.generation_result_screen && ChatKit.navHost(activity).childFragmentManager.findFragmentByTag("AlertFragment") != null }

        // Favorites from the chat's toolbar list the liked image; its heart there takes it off once the chat shows again.
        nav(activity).popBackStack(R.id.generation_chat_screen, false)
        waitUntil(activity) { ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment is GenerationChatFragment }
        val chat = ChatKit.chat(activity).viewModel
        // The favorites button state turns true once the like is stored.
        waitUntil(activity) { chat.vmMessages.btnFavoritesState.value }
        chat.vmMessages.onFavoritesClicked()
        val favorites = waitFor(activity) { ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment as? GenerationFavoritesFragment }.viewModel
        // single() requires exactly one listed favorite: the image liked above.
        val listed = waitFor(activity) { (favorites.screenStateUi.value as? FavoritesStateUi.Favorites)?.items?.takeIf { it.isNotEmpty() } }.single()
        assertEquals(row.id, listed.parentMessageId)
        assertTrue(listed.isFavorite)
        // Unmarking here flips isFavorite but keeps the item listed. The chat's button only turns
        // false once the chat shows again.
        favorites.onItemLikeClick(listed.parentMessageId, listed.parentMessageResultPosition)
        waitUntil(activity) { !(favorites.screenStateUi.value as FavoritesStateUi.Favorites).items.single().isFavorite }
        nav(activity).popBackStack()
        waitUntil(activity) { !chat.vmMessages.btnFavoritesState.value }

        // Premium (bought on the billing stand-in) upscales at once.
        (GlobalContext.get().get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager.completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        val premiumRow = ChatKit.generate(activity)
        val premium = openViewer(activity, premiumRow)
        // As premium, the button state becomes UpScale, with no ad step.
        waitUntil(activity) { premium.btnScaleState.value == BtnScaleUi.UpScale }
        premium.onBtnUpscaleClicked()
        assertUpscaled(activity, premiumRow.id, premium.currentPosition.value)

        // Of two favorites, the one unmarked in the favorites' viewer is the one that goes once the chat shows again.
        for (liked in listOf(premium, null)) {
            val likedViewer = liked ?: openViewer(activity, ChatKit.generate(activity))
            likedViewer.onItemLikeClicked()
            waitUntil(activity) { likedViewer.imagesUiState.value[likedViewer.currentPosition.value].isLike }
            nav(activity).popBackStack(R.id.generation_chat_screen, false)
            waitUntil(activity) { ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment is GenerationChatFragment }
        }
        chat.vmMessages.onFavoritesClicked()
        val twoFavorites = waitFor(activity) { ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment as? GenerationFavoritesFragment }.viewModel
        // The two listed items are destructured in list order: the first is kept, the second is
        // opened and unmarked.
        val (kept, unmarked) = waitFor(activity) { (twoFavorites.screenStateUi.value as? FavoritesStateUi.Favorites)?.items?.takeIf { it.size == 2 } }
        twoFavorites.onItemClick(unmarked.parentMessageId, unmarked.parentMessageResultPosition)
        // Task by task, to see the viewer as it first shows: its pager takes its first page from the position then.
        var viewer: GenerationFavoriteResultViewModel? = null
        // Caps the stepping loop at 30 000 ms.
        val end = System.currentTimeMillis() + 30_000
        while (viewer?.screenState?.value != FavoriteResultStateUi.Success && System.currentTimeMillis() < end) {
            // runOneTask runs a single main-looper task, so the view model can be read before
            // later tasks move the pager.
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(1)
            viewer = (ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment as? GenerationFavoriteResultFragment)?.viewModel
        }
        // The second listed item must open at position 1.
        assertEquals(1, viewer!!.currentPosition.value)
        viewer.onItemLikeClicked() // the heart's tap
        // Page 1 is the unmarked favorite.
        waitUntil(activity) { !viewer.pagesState.value[1].generationImageUi.isLike }
        nav(activity).popBackStack(R.id.generation_chat_screen, false)
        val favoritesRepository = GlobalContext.get().get<IMessageFavoritesRepository>()
        // The repository is polled directly until one favorite remains, and that one must be the
        // kept item.
        waitUntil(activity) { runBlocking { favoritesRepository.favoritesFlow().first() }.size == 1 }
        assertEquals(kept.parentMessageId, runBlocking { favoritesRepository.favoritesFlow().first() }.single().parentMessageId)
    }

    /** What a result image's tap in the chat calls; the viewer opens on that image. */
    private fun openViewer(activity: FragmentActivity, row: MessageUi.GenerationResult): GenerationResultViewModel {
        // The first UNKNOWN-status image is opened. Its id must then be both the selected preview
        // and the current page.
        val image = row.images.first { it.status == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN }
        ChatKit.chat(activity).viewModel.vmMessages.onItemImageClicked(row.id, image.id, image.status)
        val viewModel = waitFor(activity) { (ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment as? GenerationResultFragment)?.viewModel }
        waitUntil(activity) { viewModel.previewsUiState.value.firstOrNull { it.selected }?.id == image.id }
        assertEquals(image.id, viewModel.imagesUiState.value[viewModel.currentPosition.value].id)
        return viewModel
    }

    private fun assertUpscaled(activity: FragmentActivity, messageId: Long, position: Int) {
        // The stored result is polled until the file at this position has filePathUpScaled set.
        val file = waitFor(activity) { runBlocking { messages.getMessageGenerationResult(messageId).getOrNull() }?.generationFiles?.get(position)?.takeIf { it.filePathUpScaled != null } }
        // The upscaled width must be twice the original; a 512 px original gives 1024.
        assertEquals(BitmapFactory.decodeFile(file.filePath).width * 2, BitmapFactory.decodeFile(file.filePathUpScaled).width)
    }

    private fun <T : Any> waitFor(activity: FragmentActivity, value: () -> T?): T {
        var result: T? = null
        waitUntil(activity) { result = value(); result != null }
        return result!!
    }

    /** Taps the Compose node with [text] in the dialog window under [root]. */
    private fun tap(activity: FragmentActivity, root: View, text: String) {
        // views lists the root and all its descendants, depth first; all does the same over
        // semantics nodes.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // After this, the node search reflects the previous tap, so Submit is found after Violence
        // is picked.
        shadowOf(Looper.getMainLooper()).idle() // the last tap's recomposition
        // Each ViewRootForTest in the window is a Compose root. The unmerged tree is searched, so
        // a text node inside a merged button still matches.
        waitFor(activity) { views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull { it.text == text } }.click()
    }
}
