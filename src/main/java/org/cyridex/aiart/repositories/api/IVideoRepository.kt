/*
 * Declares video file handling: saving to the gallery, copying from a Uri into a VideoFileDir,
 * storing a stream with a thumbnail, and reading metadata. It also covers checking and resizing
 * videos by path, and deleting temporary files.
 */
package org.cyridex.aiart.repositories.api

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.cyridex.aiart.models.video.VideoFileDir
import org.cyridex.aiart.repositories.utils.IVideoUtils

interface IVideoRepository {
    suspend fun saveVideoToGallery(
        file: File,
        videoName: String? = null,
    )

    suspend fun copyVideoFromUri(
        uri: Uri,
        byFileDir: VideoFileDir,
    ): File?

    @Throws(IOException::class)
    suspend fun saveVideoToVideosResultWithThumbnailStorage(
        fileDir: VideoFileDir,
        inputStream: InputStream,
        postfixName: String?,
    ): Pair<File, File?>?

    fun copyPayVideoWithThumbnailToExternalFile(
        fileDir: VideoFileDir,
        filePath: String,
    ): Pair<File, Bitmap?>?

    fun getVideoMetadata(videoUri: Uri): IVideoUtils.VideoMetadata?

    suspend fun checkVideo(
        inputPath: String,
        size: Size,
    ): Boolean

    /**
     * Takes start and end positions and a crop rectangle along with the target size, and returns
     * success as a Boolean.
     */
    suspend fun resizeVideo(
        inputPath: String,
        size: Size,
        startPosition: Long,
        endPosition: Long,
        cropSize: RectF,
    ): Boolean

    suspend fun deleteTemporaryCroppedVideoFiles()
    suspend fun deleteTemporaryVideoFiles()

    companion object {
        // Together with the height, gives a 720 by 1280 portrait thumbnail size.
        const val THUMBNAIL_VIDEO_WIDTH = 720
        const val THUMBNAIL_VIDEO_HEIGHT = 1280
        const val THUMBNAIL_TIME_POINT = 10L
    }
}
