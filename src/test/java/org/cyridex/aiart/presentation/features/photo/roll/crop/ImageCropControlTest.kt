package org.cyridex.aiart.presentation.features.photo.roll.crop

import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import com.smarttoolfactory.cropper.ImageCropper
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.OutlineType
import com.smarttoolfactory.cropper.settings.CropDefaults
import com.smarttoolfactory.cropper.settings.CropOutlineProperty
import com.smarttoolfactory.cropper.settings.CropType
import crop.RectCropShape
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cropper as ImageCropScreen's ImageCropControl sets it up (the screen itself is not in the build yet). */
@RunWith(RobolectricTestRunner::class)
class ImageCropControlTest {

    @Test
    fun cropReturnsSquareCutOfImage() {
        var result: ImageBitmap? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ImageCropper(
                modifier = Modifier,
                imageBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).asImageBitmap(),
                contentDescription = "Image Cropper",
                cropStyle = CropDefaults.style(),
                cropProperties = CropDefaults.properties(
                    cropType = CropType.Static,
                    handleSize = 60f,
                    contentScale = ContentScale.Crop,
                    cropOutlineProperty = CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "Rect")),
                    aspectRatio = AspectRatio(1f),
                    overlayRatio = 1f,
                    pannable = true,
                    fling = false,
                    rotatable = false,
                    zoomable = true,
                    maxZoom = 10f,
                    fixedAspectRatio = false,
                    requiredSize = IntSize(1024, 1024),
                ),
                crop = true,
                onCropStart = {},
                onCropSuccess = { result = it },
            )
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(200 to 200, result?.let { it.width to it.height })
    }
}
