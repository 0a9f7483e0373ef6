/*
 * Describes an image file together with the width, height, quality and Bitmap format it should be
 * compressed to.
 */
package org.cyridex.aiart.interactors.compressor.model

import android.graphics.Bitmap
import java.io.File

/** An image file with the format and quality it is compressed to. */
interface FileToCompressor {
    val file: File
    val width: Int
    val height: Int
    val quality: Int
    val compressFormat: Bitmap.CompressFormat
}
