/*
 * Drives the selfie flows from the main screen under Robolectric, with native graphics and a
 * 411×3000 dp screen. startSelfieScreen opens the selfie tab and records every destination in
 * visited. It also sets activity, which the other helpers and await's timeout message read, so
 * each test calls it first. sendPhoto picks a free style, answers the gallery intent with a PNG
 * written to the cache and presses Create on the crop screen. await polls a condition while
 * advancing the main looper, and the tests check the result pager, the paywall, the no-face alert
 * and the video screens.
 */
package org.cyridex.aiart.presentation.features.selfie

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.time.Duration
import org.cyridex.aiart.app.R
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.photo.roll.ImageStateUi
import org.cyridex.aiart.presentation.features.photo.roll.crop.ImageCropFragment
import org.cyridex.aiart.presentation.features.selfie.result.SelfieResultFragment
import org.cyridex.aiart.presentation.features.selfie.video.SelfieVideoFragment
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import server.StubServerApplication

/** A free selfie style and a face photo give the stub server's selfies in the result pager; a premium style opens the paywall, a photo without a face the no-face message, and a face photo after it its selfies. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class SelfieJobTest {

    @Test
    fun freeStyleWithFacePhotoShowsResultsAndPremiumStyleOpensPaywall() {
        val (navHost, selfieScreen) = startSelfieScreen()
        // A premium style the user cannot use should open the HTML banner paywall rather than the
        // gallery picker.
        selfieScreen.viewModel.onSelfieClickedFromFeatureScreen(style(selfieScreen) { it is SelfieUi.PremState.Prem.NotAvailable })
        // visited keeps the whole history, so the check passes even if the banner has already
        // moved on. takeIf turns a miss into null, which keeps await polling.
        await { R.id.htmlDynamicBannerFragment.takeIf { it in visited } }
        // Inclusive is false, so the selfie screen stays on the stack and becomes current again
        // for the next style click.
        navHost.navController.popBackStack(R.id.selfie_screen, false)

        sendPhoto(navHost, selfieScreen, face())
        val result = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieResultFragment }
        val images = await { result.viewModel.imagesUiState.value.takeIf { it.isNotEmpty() } }
        // The casts require a local, complex image: a remote or plain result would throw a
        // ClassCastException here.
        val file = File(((images.first().image as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath)
        // The result must be a non-empty file of its own, not the input photo handed back.
        assertTrue(file.length() > 0 && file.path != photo.path)
    }

    @Test
    fun photoWithoutFaceShowsNoFaceMessageAndAFacePhotoThenItsSelfies() {
        val (navHost, selfieScreen) = startSelfieScreen()
        // A plain grey 512×512 bitmap has nothing shaped like a face.
        sendPhoto(navHost, selfieScreen, Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        val alert = await { navHost.childFragmentManager.findFragmentByTag("AlertFragment") }
        // The alert fragment carries its message in the "arg_alert_message" argument, compared
        // against the no-face case.
        assertEquals(AlertMessageUi.NoFaceDetectedError, alert.requireArguments().get("arg_alert_message"))

        // The next selfie's result screen waits for its own request.
        await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieFragment }
        sendPhoto(navHost, selfieScreen, face())
        val result = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieResultFragment }
        await { result.viewModel.imagesUiState.value.takeIf { it.isNotEmpty() } }
    }

    /** "Make a video" lays the photo and the selected result over the blank selfie video with media3's Transformer: the shipped video is copied into the app's files and handed to it, and as Robolectric has no GL or codec the export ends in an error and the error message shows. The video screen, opened by the result screen's own action, saves its video into the gallery. */
    @Test
    fun makeVideoHandsTheBlankVideoToTheTransformerAndTheVideoScreenSavesIntoTheGallery() {
        val (navHost, selfieScreen) = startSelfieScreen()
        // The free style is kept because its id goes into the video screen's arguments below.
        val selfie = style(selfieScreen) { it == SelfieUi.PremState.NotPrem }
        sendPhoto(navHost, selfieScreen, face())
        val result = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieResultFragment }
        // Frames come only as the test's clock moves: the video's progress and the save-complete mark would otherwise keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val images = await { result.viewModel.imagesUiState.value.takeIf { it.isNotEmpty() } }
        node(activity, "Make a video").click()
        val alert = await { navHost.childFragmentManager.findFragmentByTag("AlertFragment") }
        // The export cannot finish here, so the generic error alert is the expected end.
        assertEquals(AlertMessageUi.SomeError, alert.requireArguments().get("arg_alert_message"))
        val blank = File(RuntimeEnvironment.getApplication().filesDir, "selfie_blank/selfie_blank.mp4")
        // The blank video must be a byte-for-byte copy of the shipped asset in
        // filesDir/selfie_blank.
        assertTrue(blank.readBytes().contentEquals(RuntimeEnvironment.getApplication().assets.open("selfie_blank/selfie_blank.mp4").readBytes()))

        // A small text file named selfie.mp4. Only its path goes to the video screen, and the test
        // checks the gallery insert, not playback.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "selfie.mp4").apply { writeText("video") }
        val thumbnail = ((images.first().image as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath
        // Navigating by the result screen's own action id opens the video screen directly, without
        // a finished export.
        navHost.navController.navigate(R.id.action_selfieResultFragment_to_selfieVideoFragment, SelfieVideoFragment.buildArgs(selfie.id, video.path, thumbnail))
        val videoScreen = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieVideoFragment }
        node(activity, "Save").click()
        val saved = await {
            // Robolectric's ContentResolver shadow records inserts. The save counts once a row
            // goes into the external video collection.
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements.firstOrNull { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        }
        assertTrue(saved.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME).endsWith(".mp4"))
        // The animation view sits in the selfie module's R and is visible once the save has gone
        // through.
        assertTrue(videoScreen.requireView().findViewById<View>(org.cyridex.aiart.presentation.features.selfie.R.id.customAnimationView)!!.isShown)
    }

    /**
     * Lazy, so the cache directory is looked up on first use. Every sendPhoto overwrites this same
     * file.
     */
    private val photo by lazy { File(RuntimeEnvironment.getApplication().cacheDir, "photo.png") }

    private fun startSelfieScreen(): Pair<NavHostFragment, SelfieFragment> {
        activity = MainScreenKit.startOnMainScreen()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // Registered before the first click, so every destination from here on lands in visited.
        navHost.navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        node(activity, "Selfie").click()
        // Returns once the selfie screen is the primary navigation fragment, since its viewModel
        // is read right after.
        return navHost to await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieFragment }
    }

    private lateinit var activity: FragmentActivity
    private val visited = mutableListOf<Int>()

    /**
     * Yields null, and so keeps await polling, until the state is SelfieCategories. It then
     * returns the first selfie, across all categories in order, whose premState matches.
     */
    private fun style(selfieScreen: SelfieFragment, premState: (SelfieUi.PremState) -> Boolean): SelfieUi = await {
        (selfieScreen.viewModel.selfiesState.value as? SelfiesStateUi.SelfieCategories)
            ?.selfieCategories?.flatMap { it.selfies }?.firstOrNull { premState(it.premState) }
    }

    /** Picks the free style, hands the photo to the gallery picker and takes the crop screen's Create. */
    private fun sendPhoto(navHost: NavHostFragment, selfieScreen: SelfieFragment, bitmap: Bitmap) {
        selfieScreen.viewModel.onSelfieClickedFromFeatureScreen(style(selfieScreen) { it == SelfieUi.PremState.NotPrem })
        // Lets the click's navigation post the picker launch before the shadow is asked for it.
        idle()
        // The picker launch is the latest activity started for a result. Its intent is reused
        // below so the result is routed back to the same request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // PNG ignores the quality value. The file is rewritten on each call, so the second photo
        // of a test replaces the first.
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The crop screen's Create hands the selfie crop back to the selfie screen.
        val crop = await { navHost.childFragmentManager.primaryNavigationFragment as? ImageCropFragment }
        // Create is pressed only after the crop screen has loaded the image; earlier it would have
        // nothing to crop.
        await { crop.viewModel.inputImageState.value as? ImageStateUi.Loaded }
        node(activity, "Create").click()
    }

    /** A light face shape on a white photo. */
    private fun face(): Bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // The oval spans 256×320 px (x 128 to 384, y 96 to 416) in a skin tone on white.
        Canvas(this).drawOval(128f, 96f, 384f, 416f, Paint().apply { color = Color.rgb(230, 180, 150) })
    }

    // Bounded: the result screen's animations keep posting frames.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * T is non-null, so null means "not yet". Each pass advances the looper by 100 ms of virtual
     * time, checks value, then sleeps 20 ms of real time for background threads. After 30 s of
     * wall-clock time it fails with the current destination in the message.
     */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out at " + (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController.currentDestination)
    }
}
