/*
 * Drives the avatars feature end to end under Robolectric against the stub server application. It
 * writes a ready pack straight into the pack repository, then walks the app from the main screen
 * through the examples, packs list, results list, fullscreen preview and the two rating dialogs.
 * Where a screen has sized views it taps semantics nodes; where lazy lists are laid out at no size
 * it calls the screen's view model handler instead. Every step waits through waitFor or waitUntil,
 * which keep the main looper moving until a condition holds, so each step relies on the one before
 * it having settled. Outcomes are read from Robolectric shadows (gallery inserts, clipboard,
 * started intents) and from the rate repository in Koin.
 */
package org.cyridex.aiart.presentation.features.avatars

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.appsflyer.AppsFlyerLib
import java.io.File
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageUrl
import org.cyridex.aiart.presentation.features.avatars.examples.AvatarsExampleImagesFragment
import org.cyridex.aiart.presentation.features.avatars.examples.ScreenStateUi as ExampleStateUi
import org.cyridex.aiart.presentation.features.avatars.examples.category.AvatarsCategoryExamplesFragment
import org.cyridex.aiart.presentation.features.avatars.packs.AvatarsPacksFragment
import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi
import org.cyridex.aiart.presentation.features.avatars.results.fullscreen.AvatarsPackFullscreenPreviewFragment
import org.cyridex.aiart.presentation.features.avatars.results.fullscreen.ButtonControlViewStateUi
import org.cyridex.aiart.presentation.features.avatars.results.list.AvatarsResultsFragment
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog as CompleteDialog
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.clickable
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nodes
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IRateAvatarsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import server.StubServerApplication

/** The stub server's examples open from the avatars screen; a ready pack opens from the packs screen; save all and copy, a swipe, save, share and upscale in the preview, then the stars dialog records a rating and the reasons dialog a reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarsResultsJobTest {

    /**
     * A getter rather than a stored value, so each use reads the Koin container that the
     * application has started instead of one captured when the test object was built.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun readyPackListsSavesSwipesAndIsRated() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity starts, so any POST_NOTIFICATIONS check made during the flow
        // finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The pack as the download worker leaves it: three downloaded images in Room.
        runBlocking {
            val repository = koin.get<IAvatarsPackRepository>()
            // savePack returns the new pack's id, which keys the images saved below and the file
            // updates in the loop.
            val packId = repository.savePack(
                AvatarPack(
                    timestamp = Calendar.getInstance(), type = AvatarPack.Type.FULL, packRequestId = AvatarPackRequestId("request-1"),
                    className = AvatarPack.ClassName.WOMAN, skin = AvatarPack.Skin.WHITE,
                    status = AvatarPack.Status.DOWNLOAD_PHOTOS_SUCCESSFULLY, previewPath = null,
                ),
            )
            // Three images with URLs avatar0 to avatar2; the loop pairs the i-th returned id with
            // the file avatar$i.png.
            val ids = repository.saveCompleteImages(packId, List(3) { CompleteImage(packId = packId.value, imageUrl = CompleteImageUrl("avatar$it")) })
            ids.forEachIndexed { i, id ->
                val file = File(app.filesDir, "avatar$i.png")
                // Each 64×64 bitmap gets its own red channel, 40 × i, so i = 0, 1, 2 gives 0, 40
                // and 80 and the three files differ.
                file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40 * i, 90, 160)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // Records the file path with the downloaded flag set, which is what later lets the
                // results list show three AvatarUi.Avatar.Downloaded items.
                repository.updateCompleteImageDownloadStatus(id, packId, file.path, true)
            }
        }
        // Frames come only as the test's clock moves: the placeholders' endless animations would otherwise keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val activity = MainScreenKit.startOnMainScreen()
        node(activity, "Avatars").click()
        // Passes only once the avatars screen shows the packs heading and no "Start now", meaning
        // the seeded pack has been picked up.
        waitUntil(activity) { nodes(activity).any { it.text == "My avatar packs" } && nodes(activity).none { it.text == "Start now" } }
        // The stub server's examples: their category's See all, then an example's images.
        waitUntil(activity) { nodes(activity).count { it.text == "See all" } == 2 }
        // The last "See all" belongs to the examples category; the other one, clicked after
        // returning, opens the packs list.
        nodes(activity).last { it.text == "See all" }.click()
        // current returns null until navigation has made the category fragment primary, so waitFor
        // polls until the screen is really there.
        val category = waitFor(activity) { current<AvatarsCategoryExamplesFragment>(activity) }.viewModel
        // singleOrNull keeps the wait going until the category holds exactly one example, and that
        // example's id is passed to the screen's own click handler.
        category.onItemExampleClick(waitFor(activity) { category.categoryExamplesStateUi.value?.items?.singleOrNull() }.id)
        val example = waitFor(activity) { current<AvatarsExampleImagesFragment>(activity) }.viewModel
        // The example screen must reach its Example state and hold two images.
        assertEquals(2, waitFor(activity) { example.avatarsExampleState.value as? ExampleStateUi.Example }.items.size)
        // Two backs, first from the example's images and then from the category, return to the
        // avatars screen.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        node(activity, "See all").click()
        // The lists are lazy layouts that Robolectric lays out at no size, so their items are reached through their screens' own click handlers.
        val packs = waitFor(activity) { current<AvatarsPacksFragment>(activity) }.viewModel
        // Waits until the packs list holds exactly one pack, the one seeded above, and hands it to
        // the handler the list item would call.
        val pack = waitFor(activity) { (packs.screenStateUi.value as? ScreenStateUi.Packs)?.packsUi?.items?.singleOrNull() }
        packs.onPackClicked(pack, R.id.action_avatarsPacksFragment_to_graph_avatars_packs)

        // The pack's images in the results list; download all puts each into the gallery.
        val results = waitFor(activity) { current<AvatarsResultsFragment>(activity) }.viewModel
        // Qualified because the unqualified ScreenStateUi in this package is the packs screen's
        // state used above.
        val avatars = waitFor(activity) {
            (results.screenStateUi.value as? org.cyridex.aiart.presentation.features.avatars.results.list.ScreenStateUi.PackState)?.avatars
        }
        // The single successful header carries the pack id that save-all needs.
        val header = avatars.filterIsInstance<AvatarUi.HeaderName.Success>().single()
        assertEquals(3, avatars.filterIsInstance<AvatarUi.Avatar.Downloaded>().size)
        results.onSaveImagesToGallery(header.packId)
        waitUntil(activity) { galleryNames().size == 3 }
        // Sorted, because the test does not fix the order in which the three inserts happen.
        assertEquals(listOf("avatar0.png", "avatar1.png", "avatar2.png"), galleryNames().sorted())
        results.onRequestCodeCopyClicked()
        // Copy puts the pack's request id on the clipboard, which must equal the "request-1"
        // seeded at the start.
        assertEquals("request-1", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        // The fullscreen preview swipes to the second image, and Save saves that one.
        results.onAvatarItemClicked(avatars.filterIsInstance<AvatarUi.Avatar.Downloaded>().first())
        val preview = waitFor(activity) { current<AvatarsPackFullscreenPreviewFragment>(activity) }.viewModel
        waitFor(activity) { preview.screenState.value as? org.cyridex.aiart.presentation.features.avatars.results.fullscreen.ScreenStateUi.Success }
        // Looked up but not clicked; the Save handler is called directly below.
        node(activity, "Save")
        // Moves to the second image; its title stops being NoText once that page is in place, and
        // only then does Save act on it.
        preview.onUpdatePosition(1)
        waitUntil(activity) { preview.title.value != TextUi.NoText }
        preview.onBtnSaveClicked()
        // The gallery now holds four inserts, the fourth being avatar1.png, the image at position
        // 1.
        waitUntil(activity) { galleryNames().size == 4 }
        assertEquals("avatar1.png", galleryNames().last())
        // Share hands the image to a chooser; a free user's upscale runs the rewarded ad (the stand-in shows it at once), then the stub server's upscale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // save's lockout while its animation plays
        preview.onBtnShareClicked()
        // generateSequence drains the started activities until a chooser intent turns up; when the
        // queue runs empty it yields null and waitFor tries again.
        waitFor(activity) { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        assertEquals(BtnScaleUi.UpScaleByAds, (preview.buttonControlState.value as ButtonControlViewStateUi.Show).btnScaleUi)
        preview.onBtnUpscaleClicked()
        waitUntil(activity) { preview.dialogCompleteState.value == CompleteDialog.UpScale.Complete }

        // Back on the avatars screen the viewed pack asks for stars; three stars lead to the reasons.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        // Picks the star whose content description is "3" from the dialog shown over the avatars
        // screen.
        dialogNode(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "3" }.click()
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.custom_avatar_questions_rate_dialog }
        // The rating itself is stored: the repository reports three stars.
        assertEquals(3, runBlocking { koin.get<IRateAvatarsRepository>().getCountAvatarStarsRate() })
        // A reason and Send close the reasons and mark them answered.
        dialogNode(activity) { it.text == "Wrong skin color" }.click()
        // Matched only once its clickable node lacks Disabled, so the click waits until choosing a
        // reason has enabled Send.
        dialogNode(activity) { it.text == "Send" && SemanticsProperties.Disabled !in it.clickable().config }.click()
        // Back on the avatars screen destination means the reasons dialog has closed.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.avatars_screen }
        assertTrue(runBlocking { koin.get<IRateAvatarsRepository>().isAvatarQuestionsRateShown() })
    }

    /**
     * Joins all Text entries of a node with the default ", " separator; null when the node carries
     * no Text, so comparisons with a string then fail.
     */
    private val SemanticsNode.text get() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * The nav host's primary fragment cast to T, or null while another screen is current, which
     * lets waitFor poll on it.
     */
    private inline fun <reified T : Fragment> current(activity: FragmentActivity): T? =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).childFragmentManager.primaryNavigationFragment as? T

    /**
     * Display names of every insert into external images over the whole test, in insert order, so
     * the count grows from 3 to 4 across the steps.
     */
    private fun galleryNames(): List<String> = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        .map { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) }

    /** A node of the dialog fragment shown over the avatars screen. */
    private fun dialogNode(activity: FragmentActivity, match: (SemanticsNode) -> Boolean): SemanticsNode = waitFor(activity) {
        // Dialogs are looked for in the nav host's child fragment manager, where navigation places
        // dialog destinations.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // The most recently added dialog fragment is taken, which is the one shown on top.
        val dialog: Dialog? = navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog
        // Collects a view and all its descendants depth-first, so every Compose root inside the
        // dialog's window is reached.
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Gathers a semantics node and all its descendants depth-first, from the unmerged tree, so
        // each star or label is its own node.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Evaluates to null while the dialog, its window or a matching node is missing, which
        // keeps waitFor polling.
        dialog?.window?.decorView?.let(::views)?.filterIsInstance<ViewRootForTest>()
            ?.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }?.firstOrNull(match)
    }

    /**
     * Polls value until it gives a non-null result and returns that result, so callers both wait
     * for and receive the thing they wait on.
     */
    private fun <T : Any> waitFor(activity: FragmentActivity, value: () -> T?): T {
        var result: T? = null
        waitUntil(activity) { value().also { result = it } != null }
        // Never null here, because waitUntil only returns after the last value() stored in result
        // was non-null.
        return result!!
    }
}
