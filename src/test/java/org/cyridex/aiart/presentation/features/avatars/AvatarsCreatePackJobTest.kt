/*
 * Drives the avatar-pack flow end to end under Robolectric against the stub server. It calls
 * view-model handlers directly and tracks each screen through the NavHostFragment's primary
 * navigation fragment. waitFor is the one synchronizing tool: it moves the paused main looper on
 * in 50 ms steps and polls a lookup until that lookup yields a value. pickPhotos answers step 2's
 * gallery intent with generated bitmaps, and alert reads and dismisses the AlertFragment the step
 * shows. The test also stops the server and restarts it on the same port to reach the upload error
 * dialog, then releases the pack's work through WorkManager's test driver until the images are
 * stored.
 */
package org.cyridex.aiart.presentation.features.avatars

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.File
import java.time.Duration
import org.cyridex.aiart.app.workers.avatars.AvatarDownloadPhotoWorker
import org.cyridex.aiart.app.workers.avatars.SetAvatarReadinessPhotosCheckWorker
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarStylesStateUi
import org.cyridex.aiart.presentation.features.avatars.dialogs.upload.CustomAvatarUploadErrorDialogFragment
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2Fragment
import org.cyridex.aiart.presentation.features.avatars.step2photos.attention.AvatarsStep2AttentionDetailsFragment
import org.cyridex.aiart.presentation.features.avatars.step3pay.AvatarsStep3Fragment
import org.cyridex.aiart.presentation.features.avatars.step4upload.AvatarsStep4Fragment
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertTrue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.BundleCompat
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsServiceAvailableInteractor
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.presentation.features.avatars.step1className.AvatarsStep1ClassNameFragment
import org.cyridex.aiart.presentation.features.avatars.step1skin.AvatarsStep1SkinFragment
import org.cyridex.aiart.presentation.features.avatars.step1skin.SkinTypeUi
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarsStep1StyleArgs
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarsStep1StyleFragment
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.text
import server.StubServer
import server.StubServerApplication

/** From the main screen's avatars button through class name, skin, style, photos (and their tips), payment and upload (a failed one retried from its error dialog); the workers poll the pack to ready and its images reach Room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarsCreatePackJobTest {

    /**
     * This is a getter, so the current global Koin graph is looked up at each use.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun paidPackOfTenFacePhotosIsMadeAndItsImagesDownloaded() {
        // Frames come only as the test's clock moves: the pay step's endless auto-scroll would otherwise keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val activity = MainScreenKit.startOnMainScreen()
        val app = RuntimeEnvironment.getApplication()
        // The test WorkManager uses the app's own configuration. Its delays and constraints are
        // released below through getTestDriver.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
        // The flow's screens are this host's child fragments, and the one shown is its primary
        // navigation fragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        node(activity, "Avatars").click()
        val avatars = waitFor { navHost.current<AvatarsFragment>() }
        // Waits until the service-available state is true; takeIf turns false into null, so
        // waitFor keeps polling.
        waitFor { koin.get<IAvatarsServiceAvailableInteractor>().isServiceAvailableState.value.takeIf { it } }
        // Calls the handler with the action id directly instead of tapping the button.
        avatars.viewModel.onBtnTryNowClicked(R.id.action_avatarsFragment_to_avatarsStep1ClassNameFragment)

        val className = waitFor { navHost.current<AvatarsStep1ClassNameFragment>() }.viewModel
        // first throws if no class name is WOMAN. The chosen value is checked on the stored pack
        // at the end.
        className.updateSelected(className.classNames.value.first { it.className == AvatarPack.ClassName.WOMAN })
        className.onBtnContinueClicked()
        val skin = waitFor { navHost.current<AvatarsStep1SkinFragment>() }.viewModel
        skin.updateSelected(SkinTypeUi.WHITE)
        skin.onBtnContinueClicked()
        val style = waitFor { navHost.current<AvatarsStep1StyleFragment>() }
        // The pack id comes from the style step's "args" bundle. It is used later to name the
        // unique work and to load the pack.
        val packId = BundleCompat.getParcelable(style.requireArguments(), "args", AvatarsStep1StyleArgs::class.java)!!.packIdArg.avatarPackId
        // Continue is pressed only after the styles have loaded; any other state casts to null, so
        // waitFor keeps polling.
        waitFor { style.viewModel.avatarStylesState.value as? AvatarStylesStateUi.AvatarStyles }
        style.viewModel.onBtnContinueClicked()
        val photos = waitFor { navHost.current<AvatarsStep2Fragment>() }
        // The photo tips open from the photos step and lead back to it.
        photos.viewModel.onAdditionalInformationClicked()
        waitFor { navHost.current<AvatarsStep2AttentionDetailsFragment>() }.viewModel.onBackPressed()
        // Waits for step 2 to be the primary fragment again before photos are picked into its view
        // model.
        waitFor { navHost.current<AvatarsStep2Fragment>() }

        // Three faces raise the not-enough-photos alert, which is compared by class only, whatever
        // values it holds.
        pickPhotos(activity, photos, List(3) { face() })
        assertEquals(AlertMessageUi.AvatarStep2NotEnoughPhotoError::class, alert(navHost)::class)
        // Nine faces plus one grey blank raise NotEnoughPhotoErrorSingle, which is compared by
        // equality.
        pickPhotos(activity, photos, List(9) { face() } + blank())
        assertEquals(AlertMessageUi.NotEnoughPhotoErrorSingle, alert(navHost))
        // Ten faces raise no alert, and the flow moves on to the pay step.
        pickPhotos(activity, photos, List(10) { face() })

        // Unpaid, the pay step stays shut; the test sets the avatar product paid.
        val pay = waitFor { navHost.current<AvatarsStep3Fragment>() }
        pay.viewModel.onBtnPayClicked()
        // After one idle round the pay fragment must still be the primary one, compared by
        // identity.
        idle()
        assertTrue(navHost.current<Fragment>() === pay)
        // With the server down the upload fails and opens its error dialog, whose Retry uploads once the server is back.
        val port = StubServerApplication.server.url.substringAfterLast(':').trimEnd('/').toInt()
        // Order matters: the server must be down before the purchase below lets the flow reach the
        // upload.
        StubServerApplication.server.stop()
        (koin.get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager
            .completePurchase(IProductKeysProvider.AI_ART_ANDROID_AVATARS_6)
        waitFor { navHost.current<AvatarsStep4Fragment>() }
        // The error dialog is a fragment in the nav host's child manager, not a navigation
        // destination, so it is searched for among those fragments.
        val uploadError = waitFor { navHost.childFragmentManager.fragments.firstNotNullOfOrNull { it as? CustomAvatarUploadErrorDialogFragment } }
        // The new server is started on the saved port and stored back on
        // StubServerApplication.server, where other readers of that property find it.
        StubServerApplication.server = StubServer().start(port)
        // The dialog's Compose content lives in the dialog window's decor view, not in the
        // activity's view tree. The test waits there for the message before it taps Retry.
        waitFor { nodes(uploadError.requireDialog().window!!.decorView).firstOrNull { it.text == "Check your internet connection and try again." } }
        waitFor { nodes(uploadError.requireDialog().window!!.decorView).firstOrNull { it.text == "Retry" } }.click()

        val repository = koin.get<IAvatarsPackRepository>()
        val workManager = WorkManager.getInstance(app)
        // Each round releases the constraints and initial delays of the pack's enqueued work of
        // both kinds, then reads the pack. It yields images only once the pack is marked
        // downloaded, so polling goes on through each newly enqueued run.
        val images = waitFor {
            listOf(SetAvatarReadinessPhotosCheckWorker.WORK_NAME, AvatarDownloadPhotoWorker.WORK_NAME).forEach { name ->
                workManager.getWorkInfosForUniqueWork(name + packId.value).get().filter { it.state == WorkInfo.State.ENQUEUED }.forEach {
                    // Each unique work name is the worker's WORK_NAME followed by the pack id's
                    // value.
                    WorkManagerTestInitHelper.getTestDriver(app)!!.apply { setAllConstraintsMet(it.id); setInitialDelayMet(it.id) }
                }
            }
            // The result is null both while no pack is found and while isSuccessDownload is false.
            runBlocking { repository.getAvatarPackWithCompleteImagesByPackId(packId) }?.takeIf { it.avatarPack.isSuccessDownload }?.completeImages
        }
        // Every image must be flagged as downloaded and have a file at its local path; an empty
        // list fails as well.
        assertTrue(images.isNotEmpty() && images.all { it.isDownloaded && File(it.localPath.value).exists() })
        // The stored pack must keep the class name and skin chosen in step 1.
        val pack = runBlocking { repository.getAvatarPackById(packId) }
        assertEquals(AvatarPack.ClassName.WOMAN, pack.className)
        assertEquals(AvatarPack.Skin.WHITE, pack.skin)
    }

    /** Opens the gallery picker from step 2 and hands it the photos; waits for the alert or the next step. */
    private fun pickPhotos(activity: FragmentActivity, photos: AvatarsStep2Fragment, bitmaps: List<Bitmap>) {
        // The handler starts the picker, and idle lets that start reach the shadow activity before
        // it is read.
        photos.viewModel.onSelectedContentClicked()
        idle()
        // receiveResult below matches this intent to find the request it answers.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val uris = bitmaps.mapIndexed { i, bitmap ->
            val file = File(activity.cacheDir, "photo$i.png")
            // Each bitmap is written as a full-quality PNG named photo<i>.png in the cache dir, so
            // a later call overwrites the files with the same index.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        // The first uri starts the clip and the rest are added as items, the way a multi-select
        // pick returns them; first throws on an empty list.
        val clip = ClipData.newRawUri("", uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /**
     * Returns the message argument of the AlertFragment dialog after dismissing it. It idles so
     * that the dismissal finishes before the next step.
     */
    private fun alert(navHost: NavHostFragment): Any {
        val alert = waitFor { navHost.childFragmentManager.findFragmentByTag("AlertFragment") as? DialogFragment }
        // The message is read before dismiss, and !! fails if the argument is missing.
        val message = alert.requireArguments().get("arg_alert_message")!!
        alert.dismiss()
        idle()
        return message
    }

    /** A light face shape on a white photo. */
    private fun face(): Bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // The skin-toned oval is 256 px wide and 320 px tall, centred in the 512 px square.
        Canvas(this).drawOval(128f, 96f, 384f, 416f, Paint().apply { color = Color.rgb(230, 180, 150) })
    }

    /**
     * A flat grey bitmap, the single non-face photo of the second pick.
     */
    private fun blank(): Bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    /** The Compose nodes in [view]. */
    private fun nodes(view: View): List<SemanticsNode> {
        // Flattens a semantics node and all of its descendants, parent first.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // A Compose root yields its unmerged semantics tree, another ViewGroup is searched child
        // by child, and any other view gives an empty list.
        return (view as? ViewRootForTest)?.let { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (view as? ViewGroup)?.children?.flatMap { nodes(it) }?.toList().orEmpty()
    }

    /**
     * Gives null while another screen is primary, which keeps waitFor polling.
     */
    private inline fun <reified T : Fragment> NavHostFragment.current(): T? =
        childFragmentManager.primaryNavigationFragment as? T

    /**
     * Moves the paused main looper's clock on by 50 ms. With the choreographer paused, frames
     * happen only here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Tries value up to 300 times with 50 ms of real sleep between tries, so it gives up after
     * about 15 s of sleeping plus run time.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(300) {
            idle()
            value()?.let { return it }
            // The real sleep gives background threads, such as network calls and workers, time to
            // progress between looper steps.
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }

}
