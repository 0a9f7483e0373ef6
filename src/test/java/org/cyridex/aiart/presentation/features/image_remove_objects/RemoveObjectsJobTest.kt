package org.cyridex.aiart.presentation.features.image_remove_objects

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.cyridex.aiart.app.view.activity.main.MainActivity
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.presentation.core.global_args.ImageRemoveObjectsArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.features.image_remove_objects.editing.ImageRemoveObjectsFragment
import org.cyridex.aiart.presentation.features.image_remove_objects.editing.ScreenStateUi
import org.cyridex.aiart.app.EmptyFragmentsForMissingClasses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StubServerApplication

/** Picks a photo through the gallery picker and removes the painted area on the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectsJobTest {

    @Test
    fun pickedPhotoWithPaintedMaskComesBackFilled() {
        val activity = startMainActivity()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        var picked: SelectImageResult? = null
        navHost.childFragmentManager.setFragmentResultListener("ImageSelected", activity) { _, bundle ->
            picked = bundle.getBundle("key_data_bundle")?.get("key_data_bundle") as? SelectImageResult
        }

        navHost.navController.navigate(
            R.id.action_global_to_selectedImageGenerationFragment,
            ImageSelectArgs.buildArgs(ImageSelectArgs.Destination.REMOVE_OBJECTS),
        )
        idle()
        val pickIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.intent.action)
        shadowOf(activity).receiveResult(pickIntent.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        val path = waitFor { (picked as? SelectImageResult.Success.RemoveObjects)?.path }

        navHost.navController.navigate(
            R.id.action_global_to_imageRemoveObjectsFragment,
            ImageRemoveObjectsArgs.buildArgs(ImageSource.Local(path)),
        )
        val editor = waitFor { navHost.childFragmentManager.primaryNavigationFragment as? ImageRemoveObjectsFragment }
        waitFor { (editor.viewModel.screenStateUi.value as? ScreenStateUi.Success)?.takeIf { !it.undoEnabled } }

        editor.viewModel.onMaskReadyDoRemoveObjects(mask(), mutableListOf())
        val cleaned = waitFor { (editor.viewModel.screenStateUi.value as? ScreenStateUi.Success)?.takeIf { it.undoEnabled } }
        val bitmap = BitmapFactory.decodeFile(cleaned.currentImage.localPath)
        val centre = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 200 && Color.blue(centre) > 200)
    }

    private fun startMainActivity(): FragmentActivity {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(EmptyFragmentsForMissingClasses)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** A white photo with a black square in the middle. */
    private fun photo(): File = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
        outputStream().use { square(Color.WHITE, Color.BLACK, 512).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The painted area: the square. */
    private fun mask(): Bitmap = square(Color.BLACK, Color.WHITE, 64)

    private fun square(background: Int, square: Int, side: Int): Bitmap =
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).apply {
            eraseColor(background)
            Canvas(this).drawRect(side / 4f, side / 4f, side * 3 / 4f, side * 3 / 4f, Paint().apply { color = square })
        }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(200) {
            idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }

}
