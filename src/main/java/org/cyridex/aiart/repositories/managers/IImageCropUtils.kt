/*
 * Contract for cropping a bitmap to a region, or to a default square, and capping its size in one
 * call.
 */
package org.cyridex.aiart.repositories.managers

import android.graphics.Bitmap
import org.cyridex.aiart.models.CropRegion

interface IImageCropUtils {
    /**
     * Cuts [cropRegion] out of [bitmap], or without a region the square of the shorter side from
     * the top left corner, and scales it to at most [imageSideSize].
     */
    fun crop(bitmap: Bitmap, cropRegion: CropRegion?, imageSideSize: Int): Bitmap
}
