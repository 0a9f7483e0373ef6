/*
 * Goes through the main screen's remove-objects action under Robolectric, with native graphics on
 * a tall screen. A free user is first sent to the paywall. After a weekly purchase is completed
 * through the billing connection manager, the premium user picks a photo. The test checks that
 * Next does nothing before painting, that a painted stroke comes back as a filled image, that a
 * pause and resume cycle leaves that image unchanged, and that the brush size slider sets the view
 * model's brush size. idleFor moves the main looper on in 100 ms steps, with short real sleeps
 * between them.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects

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
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import ja.burhanrashid52.photoeditor.DrawingView
import org.cyridex.aiart.presentation.features.image_remove_objects.editing.ImageRemoveObjectsFragment
import org.cyridex.aiart.presentation.features.image_remove_objects.editing.ScreenStateUi
import org.cyridex.aiart.presentation.features.main.MainFragment
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nodes
import org.cyridex.aiart.presentation.features.main.MainScreenKit.find
import org.cyridex.aiart.presentation.features.main.MainScreenKit.paint
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerApplication
import java.time.Duration

/** The main screen's remove-objects action: the paywall for a free user; for premium a picked photo, unpainted, sends nothing, and painted comes back filled by the stub server (a red object under the red brush as well as a blue one). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectsJobTest {

    @Test
    fun freeUserMeetsPaywallPremiumPaintedPhotoComesBackFilled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = MainScreenKit.startOnMainScreen()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val nav = navHost.navController
        // The main screen is the primary fragment right after start.
        val main = navHost.childFragmentManager.primaryNavigationFragment as MainFragment

        // The header hands this handler down as its remove-objects action.
        main.viewModel.onRemoveObjectsClicked()
        // For the free user the action leads to the HTML banner destination, which is popped to go
        // back.
        waitUntil(activity) { nav.currentDestination?.id == R.id.htmlDynamicBannerFragment }
        nav.popBackStack()

        (GlobalContext.get().get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager
            .completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        // Waits for the main screen again, with the premium button hidden after the purchase.
        waitUntil(activity) { nav.currentDestination?.id == R.id.mainFragment && !main.viewModel.btnPremVisibilityState.value }
        main.viewModel.onRemoveObjectsClicked()
        var pick: Intent? = null
        // Polls for the started picker intent, which is stored in pick for the checks and the
        // answer below.
        waitUntil(activity) { pick = shadowOf(activity).nextStartedActivityForResult?.intent; pick != null }
        assertEquals(Intent.ACTION_GET_CONTENT, pick!!.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))

        waitUntil(activity) { navHost.childFragmentManager.primaryNavigationFragment is ImageRemoveObjectsFragment }
        val editor = navHost.childFragmentManager.primaryNavigationFragment as ImageRemoveObjectsFragment
        val drawing = find<DrawingView>(editor.requireView())
        // The editor is ready once the drawing view has a size and its parent's first child is an
        // ImageView holding a drawable.
        waitUntil(activity) { drawing.width > 0 && (drawing.parent as ViewGroup).getChildAt(0).let { it is android.widget.ImageView && it.drawable != null } }

        // Unpainted: Next does nothing and nothing is sent.
        node(activity, "Next").click()
        // Two seconds is 20 rounds of 100 ms of looper time.
        idleFor(2)
        // Still on the remove-objects screen, and undo stays off because nothing was drawn.
        assertEquals(R.id.image_remove_objects_screen, nav.currentDestination?.id)
        assertEquals(false, (editor.viewModel.screenStateUi.value as ScreenStateUi.Success).undoEnabled)

        paint(drawing)
        // Waits until the state is Success with undo enabled after the stroke.
        waitUntil(activity) { (editor.viewModel.screenStateUi.value as? ScreenStateUi.Success)?.undoEnabled == true }
        val cleaned = (editor.viewModel.screenStateUi.value as ScreenStateUi.Success).currentImage
        val bitmap = BitmapFactory.decodeFile(cleaned.localPath)
        // The stroke crosses both halves of the square: each comes back filled with the light rest of the photo.
        for (x in listOf(0.42f, 0.58f)) {
            val pixel = bitmap.getPixel((bitmap.width * x).toInt(), bitmap.height / 2)
            // All three channels above 100 means neither the red nor the blue is left; the hex
            // pixel is the failure message.
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 100 && Color.green(pixel) > 100 && Color.blue(pixel) > 100)
        }

        // Leaving the app and coming back sends the stroke no second time.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Runs the whole pause, stop, restart, start and resume cycle by hand.
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        instrumentation.callActivityOnRestart(activity)
        instrumentation.callActivityOnStart(activity)
        instrumentation.callActivityOnResume(activity)
        idleFor(2)
        // The current image must still be the same one, so the stroke was not sent again.
        assertEquals(cleaned, (editor.viewModel.screenStateUi.value as ScreenStateUi.Success).currentImage)

        // The brush size slider spans the brush sizes.
        nodes(activity).first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(70f)
        assertEquals(70, editor.viewModel.brushSize.value)
    }

    /** A white photo with a square in the middle: its left half red (the brush's colour), its right half blue. */
    private fun photo(): File = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
        val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            // Left half from 192 to 256 in red, right half from 256 to 320 in blue, both 128 px
            // tall.
            Canvas(this).drawRect(192f, 192f, 256f, 320f, Paint().apply { color = Color.RED })
            Canvas(this).drawRect(256f, 192f, 320f, 320f, Paint().apply { color = Color.BLUE })
        }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Runs ten 100 ms looper steps per second, with 20 ms of real sleep after each so background
     * threads get time to run.
     */
    private fun idleFor(seconds: Long) = repeat(seconds.toInt() * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}
