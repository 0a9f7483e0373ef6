/*
 * Owns a bitmap as a Closeable, so use {} recycles it. A second close does nothing.
 */
package org.cyridex.aiart.models

import android.graphics.Bitmap
import java.io.Closeable

/** Owns [bitmap]: closing it recycles the bitmap. */
class ImageBitmap(val bitmap: Bitmap) : Closeable {
    override fun close() {
        if (!bitmap.isRecycled) bitmap.recycle()
    }
}
