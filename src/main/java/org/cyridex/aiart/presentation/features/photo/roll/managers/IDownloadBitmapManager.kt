/*
 * Contract for turning a local image path into a bitmap, implemented by DownloadBitmapManager.
 */
package org.cyridex.aiart.presentation.features.photo.roll.managers

import android.graphics.Bitmap

interface IDownloadBitmapManager {

    /** The image at [path] as a bitmap, or null when it cannot be read. */
    suspend fun downloadBitmapByPath(path: String): Bitmap?
}
