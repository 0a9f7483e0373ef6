/*
 * Drives the baby maker flow end to end under Robolectric against the stub server application.
 * Each parent photo is a generated PNG handed back to the app as a gallery picker result. It then
 * goes through the crop screen and returns to the options screen. The first photo has no face and
 * must raise the no-face alert while leaving the parents unchanged; two face photos and a chosen
 * gender then lead to the result screen. The result image is checked pixel by pixel, the server's
 * last prompt for the gender, and Save for an insert into the gallery.
 */
package org.cyridex.aiart.presentation.features.babymaker

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.babymaker.result.BabyMakerResultFragment
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.presentation.features.photo.roll.ImageStateUi
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi
import org.cyridex.aiart.presentation.features.photo.roll.crop.ImageCropFragment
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

/** From the main screen's baby maker button, a photo without a face is refused; two face photos and a gender give the stub server's result, and Save puts it in the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BabyMakerJobTest {

    @Test
    fun photoWithoutFaceIsRefusedAndTwoFacePhotosWithGenderGiveTheirBabySavedToTheGallery() {
        // Granted before the activity starts, so any POST_NOTIFICATIONS check during the flow
        // finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Frames come only as the test's clock moves: the result screen's endless animation would otherwise keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val activity = MainScreenKit.startOnMainScreen()
        // The nav host is looked up once and reused, because every screen check below reads its
        // primary navigation fragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        node(activity, "Baby maker").click()
        waitUntil(activity) { navHost.childFragmentManager.primaryNavigationFragment is BabyMakerOptionsFragment }
        // Safe to cast, as the wait above has already seen this fragment as primary.
        val options = navHost.childFragmentManager.primaryNavigationFragment as BabyMakerOptionsFragment

        // The parent slots hand these handlers to their taps.
        options.viewModel.onClickedParent0()
        // A flat gray image with no oval, so face detection finds nothing.
        sendPhoto(activity, navHost, photo("flat", Color.GRAY, null))
        waitUntil(activity) { navHost.childFragmentManager.findFragmentByTag("AlertFragment") != null }
        // The alert fragment's arguments carry the message under "arg_alert_message"; it must be
        // the no-face error.
        assertEquals(AlertMessageUi.NoFaceDetectedError, navHost.childFragmentManager.findFragmentByTag("AlertFragment")!!.requireArguments().get("arg_alert_message"))
        // The refused photo leaves both parent slots in their default state.
        assertEquals(ParentsUi.defaultState(), options.viewModel.parentsState.value)
        (navHost.childFragmentManager.findFragmentByTag("AlertFragment") as androidx.fragment.app.DialogFragment).dismiss()

        options.viewModel.onClickedParent0()
        sendPhoto(activity, navHost, photo("red", Color.WHITE, Color.RED))
        // The first parent counts as set once its image is no longer NoImage.
        waitUntil(activity) { options.viewModel.parentsState.value.parent0.image != ImageUi.NoImage }
        options.viewModel.onClickedParent1()
        sendPhoto(activity, navHost, photo("blue", Color.WHITE, Color.BLUE))
        // Waits until both parents are set and the pair is usable before choosing a gender.
        waitUntil(activity) { options.viewModel.parentsState.value.isAvailableUse() }
        node(activity, "Boy").click()
        // The "Boy" segment maps to GenderType.MAN.
        waitUntil(activity) { options.viewModel.selectedGenderState.value.genderType == SegmentedButtonUi.GenderType.MAN }
        node(activity, "Create").click()

        waitUntil(activity) { navHost.childFragmentManager.primaryNavigationFragment is BabyMakerResultFragment }
        val result = navHost.childFragmentManager.primaryNavigationFragment as BabyMakerResultFragment
        waitUntil(activity) { result.viewModel.imagesUiState.value.isNotEmpty() }
        // The result's first image must be an ImageComplex with a local source, which the next
        // lines decode from its path.
        val image = result.viewModel.imagesUiState.value.first().image as ImageUi.ImageComplex
        // The stub tints the picture it was sent: both parents side by side, the red face left and the blue face right.
        val baby = BitmapFactory.decodeFile((image.imageSource as ImageSource.Local).localPath)
        // Samples the middle row at a quarter and three quarters of the width; for a
        // 512-pixel-wide result that is x = 128 and x = 384.
        val left = baby.getPixel(baby.width / 4, baby.height / 2)
        val right = baby.getPixel(baby.width * 3 / 4, baby.height / 2)
        // The left sample must be over 100 redder and the right over 100 bluer than the other,
        // matching the red parent on the left and the blue on the right.
        assertTrue(Color.red(left) - Color.red(right) > 100 && Color.blue(right) - Color.blue(left) > 100)
        // The gender reaches the server in the prompt text.
        assertTrue(StubServerApplication.server.lastPrompt!!.contains("boy"))

        node(activity, "Save")
        result.viewModel.onBtnSaveClicked() // what the Save button calls
        // Any insert into external images counts as the saved result.
        waitUntil(activity) {
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        }
    }

    /** Picks [file] in the gallery picker and takes the crop screen's Next. */
    private fun sendPhoto(activity: FragmentActivity, navHost: NavHostFragment, file: File) {
        var pick: Intent? = null
        // Polls the activities started for a result until the picker appears; each read takes it
        // off the shadow's queue.
        waitUntil(activity) { pick = shadowOf(activity).nextStartedActivityForResult?.intent; pick != null }
        // Answers the picker with RESULT_OK and the file's URI, as the gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil(activity) { navHost.childFragmentManager.primaryNavigationFragment is ImageCropFragment }
        val crop = navHost.childFragmentManager.primaryNavigationFragment as ImageCropFragment
        // Next is taken only after the crop screen has loaded the image.
        waitUntil(activity) { crop.viewModel.inputImageState.value is ImageStateUi.Loaded }
        node(activity, "Next").click()
        // Returns once the options screen is primary again, so the next call can act on it.
        waitUntil(activity) { navHost.childFragmentManager.primaryNavigationFragment is BabyMakerOptionsFragment }
    }

    /** A [background] photo with a [face] oval in the middle, or none. */
    private fun photo(name: String, background: Int, face: Int?) = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png").apply {
        // 512×512 and filled with the background colour.
        val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(background) }
        // The oval spans x 128 to 384 and y 96 to 416, so it is 256 wide and 320 tall with its
        // centre at (256, 256), the middle of the image.
        face?.let { Canvas(bitmap).drawOval(128f, 96f, 384f, 416f, Paint().apply { color = it }) }
        // Written to the cache file so its URI can be handed to the app.
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
