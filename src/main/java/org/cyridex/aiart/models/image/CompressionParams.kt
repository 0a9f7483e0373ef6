/*
 * Pairs each Bitmap compress format with the file extension that goes with it.
 */
package org.cyridex.aiart.models.image

import android.graphics.Bitmap

enum class CompressionParams(val compressFormat: Bitmap.CompressFormat, val extension: String) {
    JPEG(Bitmap.CompressFormat.JPEG, "jpg"),
    PNG(Bitmap.CompressFormat.PNG, "png"),
}
