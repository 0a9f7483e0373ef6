/*
 * Runs the Koin-provided image repository on real PNG files in the cache directory. It crops the
 * blue half of a two-colour image to a given size and checks its colour, then joins two copies
 * side by side and checks the combined width.
 */
package org.cyridex.aiart.repositories

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.models.CropRegion
import org.cyridex.aiart.repositories.api.IImageRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageRepositoryTest {

    @Test
    fun cropKeepsTheRegionAndCombineLaysImagesSideBySide() = runBlocking {
        val repository = GlobalContext.get().get<IImageRepository>()
        val image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            // setPixels writes a 100×100 blue block at x 100, y 0 with stride 100: the right half
            // of the 200×100 red image.
            setPixels(IntArray(100 * 100) { Color.BLUE }, 0, 100, 100, 0, 100, 100)
        }
        val source = File(RuntimeEnvironment.getApplication().cacheDir, "source.png")
        source.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The region covers the blue right half, 100×100 px, and the result comes back at 50×50.
        val cropped = BitmapFactory.decodeFile(repository.saveImageBitmapWithCrop(source.path, CropRegion(100, 0, 200, 100), 50).path)
        assertEquals(50, cropped.width)
        assertEquals(50, cropped.height)
        // The centre pixel (25, 25) must be strongly blue and barely red, so the crop came from
        // the blue half.
        assertTrue(Color.blue(cropped.getPixel(25, 25)) > 200 && Color.red(cropped.getPixel(25, 25)) < 50)

        val combined = BitmapFactory.decodeFile(repository.combineImages(listOf(source, source)).path)
        // Two 200×100 images side by side give 400 px of width at the same 100 px of height.
        assertEquals(400, combined.width)
        assertEquals(100, combined.height)
    }
}
