/*
 * Size helpers for images: picking a decode sample factor, scaling a decoded bitmap down and
 * reading file dimensions cheaply. ImageRotationUtils uses the first and ImageCropUtils the
 * second.
 */
package org.cyridex.aiart.repositories.managers

import android.graphics.Bitmap
import android.util.Size

interface IImageSizeRepositoryUtils {
    /** Largest power of two that keeps both sides at least [imageSideSize]. */
    fun calculateInSampleSize(width: Int, height: Int, imageSideSize: Int): Int
    /** Scales down so the longer side is [imageSideSize]; a smaller bitmap is returned as it is. */
    fun scaleToSideSize(bitmap: Bitmap, imageSideSize: Int): Bitmap
    /** Width and height of the image file at [filePath], read without decoding its pixels. */
    fun getImageSize(filePath: String): Size
}
