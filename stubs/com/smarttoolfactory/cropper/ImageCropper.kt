// Stand-in for the Smart Toolfactory cropper's ImageCropper (com.smarttoolfactory.cropper, not served): shows the image with a fixed
// outline that pinch-zoom and pan move over it, and crops to that rectangle.
package com.smarttoolfactory.cropper

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import com.smarttoolfactory.cropper.settings.CropProperties
import com.smarttoolfactory.cropper.settings.CropStyle

/**
 * Of cropProperties, only aspectRatio, overlayRatio, pannable, zoomable, maxZoom and requiredSize
 * are read, so the outline is always a rectangle, and crop type, handle size and content scale
 * change nothing; the library also offers other outline shapes and a resizable outline with
 * handles.
 */
@Composable
fun ImageCropper(
    modifier: Modifier,
    imageBitmap: ImageBitmap,
    contentDescription: String?,
    cropStyle: CropStyle,
    cropProperties: CropProperties,
    crop: Boolean,
    onCropStart: () -> Unit,
    onCropSuccess: (ImageBitmap) -> Unit,
) {
    var zoom by remember { mutableFloatStateOf(1f) }
    var pan by remember { mutableStateOf(Offset.Zero) }
    val cropRect = cropRect(imageBitmap, cropProperties, zoom, pan)
    val currentRect by rememberUpdatedState(cropRect)

    LaunchedEffect(crop) {
        if (crop) {
            onCropStart()
            onCropSuccess(imageBitmap.crop(currentRect, cropProperties.requiredSize))
        }
    }

    Canvas(
        modifier = modifier
            .aspectRatio(imageBitmap.width.toFloat() / imageBitmap.height)
            .semantics { contentDescription?.let { this.contentDescription = it } }
            .pointerInput(cropProperties) {
                // Rotation and fling are never handled here, whatever rotatable and fling say; the
                // library supports both.
                detectTransformGestures { _, panChange, zoomChange, _ ->
                    val imageScale = imageBitmap.width / size.width.toFloat()
                    if (cropProperties.zoomable) zoom = (zoom * zoomChange).coerceIn(1f, cropProperties.maxZoom)
                    if (cropProperties.pannable) pan -= panChange * imageScale / zoom
                }
            }
    ) {
        val scale = size.width / imageBitmap.width
        drawImage(imageBitmap, dstSize = IntSize(size.width.toInt(), size.height.toInt()))
        drawRect(
            color = cropStyle.overlayColor,
            topLeft = cropRect.topLeft * scale,
            size = cropRect.size * scale,
            style = Stroke(cropStyle.strokeWidth),
        )
    }
}

/** The outline in image pixels: the centred rectangle of the aspect ratio, shrunk by zoom, moved by pan, kept inside the image. */
private fun cropRect(image: ImageBitmap, properties: CropProperties, zoom: Float, pan: Offset): Rect {
    val ratio = properties.aspectRatio.value
    val width = minOf(image.width.toFloat(), image.height * ratio) * properties.overlayRatio / zoom
    val height = width / ratio
    val left = ((image.width - width) / 2 + pan.x).coerceIn(0f, image.width - width)
    val top = ((image.height - height) / 2 + pan.y).coerceIn(0f, image.height - height)
    return Rect(left, top, left + width, top + height)
}

/** Cuts the rectangle out; a result larger than the required size is scaled down to it. */
private fun ImageBitmap.crop(rect: Rect, requiredSize: IntSize): ImageBitmap {
    val cropped = Bitmap.createBitmap(
        asAndroidBitmap(),
        rect.left.toInt(),
        rect.top.toInt(),
        rect.width.toInt().coerceAtLeast(1),
        rect.height.toInt().coerceAtLeast(1),
    )
    val result = if (requiredSize.width in 1 until cropped.width) {
        Bitmap.createScaledBitmap(cropped, requiredSize.width, requiredSize.height, true)
    } else {
        cropped
    }
    return result.asImageBitmap()
}
