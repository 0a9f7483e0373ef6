package org.cyridex.aiart.repositories.managers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import kotlin.math.max
import kotlin.math.roundToInt

class ImageSizeRepositoryUtils : IImageSizeRepositoryUtils, org.cyridex.aiart.interactors.managers.IImageSizeUtils {

    override fun calculateInSampleSize(width: Int, height: Int, imageSideSize: Int): Int {
        var inSampleSize = 1
        while (width / (inSampleSize * 2) >= imageSideSize && height / (inSampleSize * 2) >= imageSideSize) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    override fun scaleToSideSize(bitmap: Bitmap, imageSideSize: Int): Bitmap {
        val longerSide = max(bitmap.width, bitmap.height)
        if (longerSide <= imageSideSize) return bitmap
        val scale = imageSideSize.toFloat() / longerSide
        return Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).roundToInt().coerceAtLeast(1),
            (bitmap.height * scale).roundToInt().coerceAtLeast(1),
            true,
        )
    }

    override fun getImageSize(filePath: String): Size {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, options)
        return Size(options.outWidth, options.outHeight)
    }
}
