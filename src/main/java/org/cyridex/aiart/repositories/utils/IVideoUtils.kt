/*
 * Declares the video operations: reading metadata, resizing with optional trimming and cropping,
 * and building a video from two images. The suspend functions return a path string or null.
 */
package org.cyridex.aiart.repositories.utils

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.Size

interface IVideoUtils {

    /**
     * Returns null when metadata is unavailable.
     */
    fun getVideoMetadata(videoUri: Uri): VideoMetadata?

    suspend fun resize(
        inputPath: String,
        outputPath: String,
        size: Size,
        startPosition: Long = -1L,
        endPosition: Long = -1L,
        cropSize: RectF? = null,
    ): String?

    data class VideoMetadata(
        val width: Int,
        val height: Int,
        val durationMs: Long,
        val orientation: Int,
    )

    /**
     * Combines two bitmaps into a video written to outputPath.
     */
    suspend fun createFromImages(
        inputPath: String,
        outputPath: String,
        imageFirst: Bitmap,
        imageSecond: Bitmap,
    ): String?
}
