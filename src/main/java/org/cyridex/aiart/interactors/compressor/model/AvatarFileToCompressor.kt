/*
 * Describes an avatar image to compress, defaulting to JPEG at quality 80 when not given.
 */
package org.cyridex.aiart.interactors.compressor.model

import android.graphics.Bitmap
import java.io.File

data class AvatarFileToCompressor(
    override val file: File,
    override val width: Int,
    override val height: Int,
    override val quality: Int = 80,
    override val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
) : FileToCompressor
