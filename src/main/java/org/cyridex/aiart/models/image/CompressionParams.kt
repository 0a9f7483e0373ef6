package org.cyridex.aiart.models.image

import android.graphics.Bitmap

enum class CompressionParams(
    val format: Bitmap.CompressFormat,
    val quality: Int,
    val extension: String,
) {
    JPEG(Bitmap.CompressFormat.JPEG, 95, "jpg"),
}
