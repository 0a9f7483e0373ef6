/*
 * Extension helpers for Android bitmaps and strings. They cover flipping, square cropping and
 * scaling, matrix transforms, encoding to bytes with timing logs, and grabbing a video frame
 * thumbnail.
 */
package org.cyridex.aiart.repositories.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build

import java.io.ByteArrayOutputStream

import kotlin.math.min

import org.cyridex.aiart.models.image.CompressionParams

import timber.log.Timber

private const val COMPRESS_TAG = "Bitmap.compress"
private const val DEFAULT_OUTPUT_STREAM_SIZE = 151200

/**
 * Recycles the receiver, so callers must use only the returned bitmap afterwards.
 */
fun Bitmap.flipBitmapVertically(): Bitmap {
    val matrix = Matrix().apply { postScale(1f, -1f) }
    val newBitmap =
        Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    recycle()
    return newBitmap
}

/**
 * Crops the largest centred square, then scales it to width×height. For a 1000×600 bitmap, side is
 * 600 and the crop starts at x=200, y=0. The receiver is not recycled.
 */
fun Bitmap.scaleCenteredInSize(
    width: Int,
    height: Int,
): Bitmap {
    val side = min(this.width, this.height)
    val croppedBitmap = Bitmap.createBitmap(
        this,
        (this.width - side) / 2,
        (this.height - side) / 2,
        side,
        side,
    )
    val scaledBitmap = Bitmap.createScaledBitmap(
        croppedBitmap,
        width,
        height,
        true,
    )
    // createBitmap or createScaledBitmap may return the same instance they were given. The
    // intermediate is recycled only when it is neither the receiver nor the result.
    if (croppedBitmap !== this && croppedBitmap !== scaledBitmap) croppedBitmap.recycle()

    return scaledBitmap
}

fun Bitmap.transform(matrix: Matrix): Bitmap {
    val newBitmap =
        Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    return newBitmap
}

/**
 * Only a non-identity matrix produces a new bitmap, and only then is the receiver recycled.
 */
fun Bitmap.applyMatrixIfNotIdentity(matrix: Matrix): Bitmap =
    if (matrix.isIdentity) {
        this
    } else {
        val transformedBitmap = this.transform(matrix)
        this.recycle()
        transformedBitmap
    }

/**
 * Encodes into a pre-sized in-memory stream with the format from compressionParams and the given
 * quality, then logs the elapsed milliseconds.
 */
fun Bitmap.compressToBytesArray(
    compressionParams: CompressionParams,
    quality: Int,
): ByteArray {
    val startTime = System.currentTimeMillis()
    val encodedByteArray = ByteArrayOutputStream(DEFAULT_OUTPUT_STREAM_SIZE)
        .use { outputStream ->
            compress(
                compressionParams.compressFormat,
                quality,
                outputStream,
            )
            outputStream.toByteArray()
        }
    val encodingTime = System.currentTimeMillis() - startTime

    Timber.tag(COMPRESS_TAG).d(
    """
        compress
        compressionParams=$compressionParams
        quality=$quality
        encodingTime=$encodingTime
    """.singleLine()
    )

    return encodedByteArray
}

/**
 * Treats the receiver as a media path and converts timeMillis to microseconds. Any exception, or a
 * missing frame, yields null.
 */
fun String.thumbnail(viewWidth:Int, viewHeight: Int, timeMillis:Long): Bitmap? {
    val thumbnail: Bitmap? = kotlin.runCatching {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this)
        val bitmapParams = MediaMetadataRetriever.BitmapParams()
        bitmapParams.preferredConfig = Bitmap.Config.ARGB_8888
        val frameAtTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            retriever.getFrameAtTime(timeMillis * 1000, 2, bitmapParams)
        } else {
            retriever.getFrameAtTime(timeMillis * 1000, 2)
        }
        val t = if (frameAtTime != null) {
            ThumbnailUtils.extractThumbnail(
                frameAtTime,
                viewWidth,
                viewHeight,
            )
        } else {
            frameAtTime
        }
        retriever.close()
        t
    }.getOrNull()
    return thumbnail
}

/**
 * Trims every line and drops blank ones before joining. For example, "  a\n\n b " becomes "a b".
 */
fun String.singleLine(separator: String = " "): String {
    return this.lineSequence()
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .joinToString(separator)
}
