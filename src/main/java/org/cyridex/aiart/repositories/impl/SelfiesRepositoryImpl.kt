/*
 * Keeps selfie categories in local storage and refreshes them from the remote source, with titles
 * localized and preview paths taken from the meta content. Lookups of categories, selfies and
 * per-selfie info are served from that stored copy. Info for one selfie is read locally first, and
 * fetched and stored only on a miss. The repository also builds a short video from two images laid
 * over a blank template, copying the template out of the assets once, and deletes temporary
 * generation files on request.
 */
package org.cyridex.aiart.repositories.impl

import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.cyridex.aiart.datasources.managers.IAssetsManager
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.selfies.ISelfieLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.selfies.ISelfieRemoteDataSource
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.models.selfies.Selfie
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieContainer
import org.cyridex.aiart.models.video.VideoFileDir
import org.cyridex.aiart.repositories.api.ISelfiesRepository
import org.cyridex.aiart.repositories.utils.IVideoUtils

internal class SelfiesRepositoryImpl(
    private val selfieLocalDataSource: ISelfieLocalDataSource,
    private val filesLocalDataSource: IFilesLocalDataSource,
    private val selfieRemoteDataSource: ISelfieRemoteDataSource,
    private val videoUtils: IVideoUtils,
    private val assetsManager: IAssetsManager,
) : ISelfiesRepository {

    override fun getSelfiesUpdate(): Flow<Unit> = selfieLocalDataSource.selfiesUpdate()

    /**
     * Updating always goes to the remote source; there is no local-only refresh here.
     */
    override suspend fun updateSelfies(metaContent: MetaContent, langContent: Map<String, String>): Result<Unit> =
        updateSelfiesRemote(metaContent, langContent)

    override suspend fun updateSelfiesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        // The remote call receives the category list named by the meta content.
        val result = selfieRemoteDataSource.getSelfieCategories(metaContent.selfieCategories)
        // On failure the error is logged and returned before anything is saved, so the previously
        // stored categories stay as they were.
        val categories = result.getOrElse {
            AppLogger.log.e(it)
            return Result.failure(it)
        }
        // Titles come from the localization by the category's name; previews from the selfie's folder.
        selfieLocalDataSource.saveCategories(
            categories.map { category ->
                category.copy(
                    title = langContent[category.id] ?: category.id,
                    selfies = category.selfies.map { selfie ->
                        selfie.copy(previewPath = metaContent.getSelfiePreview(selfie.id, selfie.previewPath))
                    },
                )
            }
        )
        // Success is reported once the mapped list is handed to saveCategories. A category whose
        // id has no entry in langContent keeps its id as its title.
        return Result.success(Unit)
    }

    override suspend fun getCategories(): List<SelfieCategory> = selfieLocalDataSource.getCategories()

    /**
     * An unknown category id yields an empty list rather than null, so callers cannot tell a
     * missing category from an empty one.
     */
    override suspend fun getSelfiesByCategoryId(categoryId: String): List<Selfie> =
        getCategoryById(categoryId)?.selfies.orEmpty()

    override suspend fun getSelfieWithInfo(selfieId: String, metaContent: MetaContent): SelfieContainer? {
        // Searches the selfies of every category and takes the first with a matching id, so a
        // selfie listed in two categories resolves to the copy in the earlier category.
        val selfie = getCategories().flatMap { it.selfies }.firstOrNull { it.id == selfieId } ?: return null
        // The stored info is used first; a fetched one is stored for the next calls.
        val info = selfieLocalDataSource.getSelfieInfo(selfieId)
            ?: selfieRemoteDataSource.getSelfieInfo(metaContent.getSelfieInfo(selfieId)).getOrNull()
                ?.also { selfieLocalDataSource.saveSelfieInfo(selfieId, it) }
            ?: return null
        // Null is returned both for an unknown selfie and when no info is stored and the fetch
        // fails. Nothing is cached in that case, so the next call retries the fetch.
        return SelfieContainer(selfie = selfie, info = info)
    }

    /**
     * Reads every stored category on each call and returns the first whose id matches.
     */
    override suspend fun getCategoryById(categoryId: String): SelfieCategory? =
        getCategories().firstOrNull { it.id == categoryId }

    /** The two images are laid over the blank selfie video; the thumbnail is the first image. */
    override suspend fun createVideoWithThumbnailFromImages(
        imageFirstPath: String,
        imageSecondPath: String,
    ): Pair<File, File> {
        // Both images are decoded at full size before any file work, so an unreadable path throws
        // IOException before the template is copied or an output file is named.
        val imageFirst = BitmapFactory.decodeFile(imageFirstPath) ?: throw IOException("No image $imageFirstPath")
        val imageSecond = BitmapFactory.decodeFile(imageSecondPath) ?: throw IOException("No image $imageSecondPath")
        // The template's path within the SELFIE_BLANK video dir is fixed, so every call after the
        // first reuses the same copy.
        val blankVideo = File(filesLocalDataSource.getVideoDir(VideoFileDir.SELFIE_BLANK), BLANK_VIDEO_NAME)
        // The blank video ships in the assets under the same folder; it is copied into the files on first use.
        if (!blankVideo.exists()) assetsManager.openFileInputStream("${VideoFileDir.SELFIE_BLANK.directoryName}/$BLANK_VIDEO_NAME")
            ?.use { input -> blankVideo.outputStream().use { input.copyTo(it) } }
        // A random UUID name means each call writes a new file in the FROM_IMAGES dir; this method
        // never removes it.
        val output = File(filesLocalDataSource.getVideoDir(VideoFileDir.FROM_IMAGES), "${UUID.randomUUID()}.mp4")
        // media3's Transformer is built, started and called back on a thread with a Looper: the main one.
        val videoPath = withContext(Dispatchers.Main) {
            // A null result from createFromImages means no video was made and becomes an
            // IOException.
            videoUtils.createFromImages(
                inputPath = blankVideo.path,
                outputPath = output.path,
                imageFirst = imageFirst,
                imageSecond = imageSecond,
            )
        } ?: throw IOException("Video not created")
        // The thumbnail is written only after the video succeeds, as a JPEG in the COMBINED image
        // dir, so a failed build leaves no thumbnail behind.
        val thumbnail = filesLocalDataSource.saveBitmapToFile(ImageFileDir.COMBINED, imageFirst, CompressionParams.JPEG)
        // The pair holds the video first and the thumbnail second.
        return File(videoPath) to thumbnail
    }

    override fun deleteTemporaryGenerationFiles(paths: List<String>) {
        // The result of File.delete is ignored, so missing paths and failed deletions pass
        // silently.
        paths.forEach { File(it).delete() }
    }

    private companion object {
        /**
         * The same name serves as the asset path inside the SELFIE_BLANK folder and as the local
         * copy's file name.
         */
        const val BLANK_VIDEO_NAME = "selfie_blank.mp4"
    }
}
