package org.cyridex.aiart.models

import android.graphics.Bitmap
import java.io.Closeable

/**
 * Owns a decoded bitmap; closing it recycles the bitmap, so nothing may draw it afterwards.
 */
class ImageBitmap(val bitmap: Bitmap) : Closeable {
    override fun close() {
        if (!bitmap.isRecycled) bitmap.recycle()
    }
}
