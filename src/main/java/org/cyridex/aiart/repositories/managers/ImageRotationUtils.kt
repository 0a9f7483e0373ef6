/*
 * Decodes an image file, sampling it down first when a target side is given, then turns it
 * upright. The turn uses a matrix built from the file's EXIF orientation tag, and the sample
 * factor comes from the size utility.
 */
package org.cyridex.aiart.repositories.managers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import org.cyridex.aiart.repositories.utils.applyMatrixIfNotIdentity

class ImageRotationUtils(
    private val imageSizeRepositoryUtils: IImageSizeRepositoryUtils,
) : IImageRotationUtils {

    override fun decodeRotatedBitmap(filePath: String, imageSideSize: Int?): Bitmap? {
        val options = BitmapFactory.Options()
        if (imageSideSize != null) {
            // The first pass reads only the dimensions and allocates no pixels, so inSampleSize
            // can be chosen before the real decode.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            options.inSampleSize =
                imageSizeRepositoryUtils.calculateInSampleSize(options.outWidth, options.outHeight, imageSideSize)
            // This must be reset, because a bounds-only decode returns no bitmap and the second
            // decode would then yield null.
            options.inJustDecodeBounds = false
        }
        // Without a target side, the full-size image is decoded.
        val bitmap = BitmapFactory.decodeFile(filePath, options) ?: return null
        return bitmap.applyMatrixIfNotIdentity(orientationMatrix(filePath))
    }

    private fun orientationMatrix(filePath: String): Matrix = Matrix().apply {
        // A missing or unreadable EXIF block counts as normal orientation, so the bitmap is left
        // as decoded.
        val orientation = runCatching {
            ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
        // Values not listed, such as normal or undefined, leave the matrix as identity.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> postScale(1f, -1f)
            // Transpose and transverse combine a rotation with a horizontal mirror. Post
            // operations apply in call order, so the rotation happens before the flip.
            ExifInterface.ORIENTATION_TRANSPOSE -> { postRotate(90f); postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> { postRotate(270f); postScale(-1f, 1f) }
        }
    }
}
