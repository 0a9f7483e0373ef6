/*
 * Crops a bitmap to a region clamped into its bounds, then caps the longer side through the size
 * utility.
 */
package org.cyridex.aiart.repositories.managers

import android.graphics.Bitmap
import org.cyridex.aiart.models.CropRegion
import kotlin.math.min

class ImageCropUtils(
    private val imageSizeRepositoryUtils: IImageSizeRepositoryUtils,
) : IImageCropUtils {

    override fun crop(bitmap: Bitmap, cropRegion: CropRegion?, imageSideSize: Int): Bitmap {
        val side = min(bitmap.width, bitmap.height)
        // Every edge is clamped into the bitmap, and right and bottom are kept past left and top,
        // so the crop is at least one pixel. For example, a 100x60 bitmap with no region crops
        // from 0,0 to 60,60.
        val left = (cropRegion?.left ?: 0).coerceIn(0, bitmap.width - 1)
        val top = (cropRegion?.top ?: 0).coerceIn(0, bitmap.height - 1)
        val right = (cropRegion?.right ?: side).coerceIn(left + 1, bitmap.width)
        val bottom = (cropRegion?.bottom ?: side).coerceIn(top + 1, bitmap.height)
        val cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
        return imageSizeRepositoryUtils.scaleToSideSize(cropped, imageSideSize)
    }
}
