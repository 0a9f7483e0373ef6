/*
 * Decodes a local image file with BitmapFactory. Anything thrown while decoding is caught and
 * reported as null.
 */
package org.cyridex.aiart.presentation.features.photo.roll.managers

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Reads a local image file into a bitmap. */
class DownloadBitmapManager : IDownloadBitmapManager {

    override suspend fun downloadBitmapByPath(path: String): Bitmap? =
        runCatching { BitmapFactory.decodeFile(path) }.getOrNull()
}
