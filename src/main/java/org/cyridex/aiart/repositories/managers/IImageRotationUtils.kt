/*
 * Contract for decoding an image file into a bitmap that is upright and, when asked, reduced in
 * size.
 */
package org.cyridex.aiart.repositories.managers

import android.graphics.Bitmap

interface IImageRotationUtils {
    /**
     * Decodes the file turned upright as its EXIF orientation says, sampled down towards
     * [imageSideSize] when given; null when the file is no image.
     */
    fun decodeRotatedBitmap(filePath: String, imageSideSize: Int?): Bitmap?
}
