/*
 * Copies videos into app-private folders under random UUID names and grabs a thumbnail frame from
 * each. It also checks and resizes videos through the video utilities, saves videos to the gallery
 * and clears the temporary folders. Every new file is named by newVideoFile, so names do not
 * collide, and an optional postfix follows the UUID.
 */
package org.cyridex.aiart.repositories.impl

import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.InputStream
import java.util.UUID
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.models.video.VideoFileDir
import org.cyridex.aiart.repositories.api.IVideoRepository
import org.cyridex.aiart.repositories.utils.IVideoUtils

internal class VideoRepositoryImpl(
    private val filesLocalDataSource: IFilesLocalDataSource,
    private val videoUtils: IVideoUtils,
) : IVideoRepository {

    override suspend fun saveVideoToGallery(file: File, videoName: String?) {
        // Without a name, one is built from video_ followed by the current epoch milliseconds.
        filesLocalDataSource.saveVideoToGallery(file, videoName ?: "video_${System.currentTimeMillis()}")
    }

    /**
     * Any exception, from opening the uri to copying, yields null. A partly written file may
     * remain in the target dir.
     */
    override suspend fun copyVideoFromUri(uri: Uri, byFileDir: VideoFileDir): File? = try {
        filesLocalDataSource.openInputStream(uri).use { input ->
            newVideoFile(byFileDir, null).apply { outputStream().use { input.copyTo(it) } }
        }
    } catch (e: Exception) {
        null
    }

    override suspend fun saveVideoToVideosResultWithThumbnailStorage(
        fileDir: VideoFileDir,
        inputStream: InputStream,
        postfixName: String?,
    ): Pair<File, File?>? {
        // Unlike copyVideoFromUri, copy errors here are not caught and reach the caller. The given
        // stream is read to its end but not closed here.
        val video = newVideoFile(fileDir, postfixName).apply { outputStream().use { inputStream.copyTo(it) } }
        // A thumbnail that cannot be read only makes the second value null; the video is still
        // returned.
        val thumbnail = video.thumbnail()?.let {
            filesLocalDataSource.saveBitmapToFile(ImageFileDir.COMBINED, it, CompressionParams.JPEG, postfixName)
        }
        return video to thumbnail
    }

    override fun copyPayVideoWithThumbnailToExternalFile(fileDir: VideoFileDir, filePath: String): Pair<File, Bitmap?>? {
        // A missing source yields null before any file is created.
        val source = File(filePath).takeIf { it.exists() } ?: return null
        // The copy goes to a fresh UUID-named file. The thumbnail is returned as a Bitmap and is
        // not saved.
        val video = source.copyTo(newVideoFile(fileDir, null), overwrite = true)
        return video to video.thumbnail()
    }

    override fun getVideoMetadata(videoUri: Uri): IVideoUtils.VideoMetadata? = videoUtils.getVideoMetadata(videoUri)

    /**
     * True only when metadata is readable and both sides match exactly; for example, 720x1280
     * checked against 1280x720 is false.
     */
    override suspend fun checkVideo(inputPath: String, size: Size): Boolean =
        videoUtils.getVideoMetadata(Uri.fromFile(File(inputPath)))
            ?.let { it.width == size.width && it.height == size.height } ?: false

    /**
     * The output goes to a new file in the CROPPED dir whose path is not returned. Success means
     * only that resize returned non-null.
     */
    override suspend fun resizeVideo(
        inputPath: String,
        size: Size,
        startPosition: Long,
        endPosition: Long,
        cropSize: RectF,
    ): Boolean = videoUtils.resize(
        inputPath = inputPath,
        outputPath = newVideoFile(VideoFileDir.CROPPED, null).path,
        size = size,
        startPosition = startPosition,
        endPosition = endPosition,
        cropSize = cropSize,
    ) != null

    /**
     * Removes the whole CROPPED dir, including the output of every earlier resize.
     */
    override suspend fun deleteTemporaryCroppedVideoFiles() {
        filesLocalDataSource.getVideoDir(VideoFileDir.CROPPED).deleteRecursively()
    }

    /**
     * Both dirs are wiped entirely: videos picked from the gallery for generation and videos built
     * from images.
     */
    override suspend fun deleteTemporaryVideoFiles() {
        listOf(VideoFileDir.FROM_GALLERY_BY_GENERATION_VIDEOS, VideoFileDir.FROM_IMAGES).forEach {
            filesLocalDataSource.getVideoDir(it).deleteRecursively()
        }
    }

    private fun newVideoFile(dir: VideoFileDir, postfixName: String?): File {
        // Example: postfix hd gives uuid_hd.mp4, and a null postfix adds nothing after the UUID.
        val name = UUID.randomUUID().toString() + postfixName?.let { "_$it" }.orEmpty()
        return File(filesLocalDataSource.getVideoDir(dir), "$name.mp4")
    }

    /** The frame at the thumbnail time point, null when the file has none. */
    private fun File.thumbnail(): Bitmap? = try {
        // use closes the retriever even when setting the source or reading the frame throws.
        MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(path)
            // A null frame passes through unchanged as the result.
            retriever.getFrameAtTime(IVideoRepository.THUMBNAIL_TIME_POINT)
        }
    } catch (e: Exception) {
        null
    }
}
