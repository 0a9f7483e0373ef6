/*
 * Exercises object removal through IImageRemoveObjectsScreenInteractor with real bitmaps. A photo
 * is written as a PNG to the cache directory and loaded with doInitSelectedImage. It is passed
 * with a mask to doRemoveObjects, and the result file's centre pixel is checked. Native graphics
 * mode makes the drawing and the PNG coding real.
 */
package org.cyridex.aiart.interactors.interactors

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.models.ImageSource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRemoveObjectsScreenInteractorTest {

    private val server get() = StubServerApplication.server

    /** A white photo with a black square; the mask paints the square, the server fills it from the rest. */
    @Test
    fun paintedAreaComesBackFilled() = runBlocking {
        val photo = square(Color.WHITE, Color.BLACK)
        val mask = square(Color.BLACK, Color.WHITE)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val interactor = GlobalContext.get().get<IImageRemoveObjectsScreenInteractor>()

        // getOrThrow rethrows a failure from either step, so the test fails with its cause.
        val image = interactor.doInitSelectedImage(ImageSource.Local(file.path)).getOrThrow()
        val result = interactor.doRemoveObjects(image, mask, emptyList()).getOrThrow()

        val bitmap = BitmapFactory.decodeFile(result.localPath)
        // In a 64×64 image the centre is (32, 32), which lies inside the square. The square was
        // black in the photo, so all three channels above 200 means that spot came back near
        // white.
        val centre = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 200 && Color.blue(centre) > 200)
    }

    private fun square(background: Int, square: Int): Bitmap =
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
            eraseColor(background)
            // drawRect fills pixels 16–47 on both axes, giving a 32×32 square centred in the
            // image.
            Canvas(this).drawRect(16f, 16f, 48f, 48f, Paint().apply { color = square })
        }
}
