/*
 * Upscales a local image through the remote generation source, then turns each returned remote
 * file into a saved local JPEG described by a GenerationFile. queryUpscale drives this: remote
 * upscale, then toFiles, which calls getFile once per remote file to download, decode and store
 * it. A separate count of available upscales lives in the prefs data source and is read, changed
 * and observed as a Flow through it.
 */
package org.cyridex.aiart.repositories.impl

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import java.io.File
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IUpScalePrefsDatasource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.generation.IGenerateRemoteDataSource
import org.cyridex.aiart.ext.getExceptionOrTrow
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.RemoteDataFile
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IUpScaleRepository

internal class UpScaleRepositoryImpl(
    private val generateRemoteDataSource: IGenerateRemoteDataSource,
    private val upScalePrefsDatasource: IUpScalePrefsDatasource,
    private val filesRemoteDataSource: IFilesRemoteDataSource,
    private val filesLocalDataSource: IFilesLocalDataSource
) : IUpScaleRepository {

    /**
     * Files that fail to decode are dropped, so the list can be shorter than the remote response.
     */
    override suspend fun queryUpscale(inputImage: ImageSource.Local): Result<List<GenerationFile>> {
        val result = generateRemoteDataSource.upScale(inputImage.localPath)
        if (result.isFailure) {
            return Result.failure(result.getExceptionOrTrow())
        }
        return Result.success(result.getOrThrow().toFiles())
    }

    override suspend fun hasUpScale(): Boolean {
        return upScalePrefsDatasource.getUpScaleCount() > 0
    }

    override suspend fun addOneUpScaleByCount() {
        // Only adds when the count is zero, so 0 becomes 1 while a count of 3 stays 3.
        if (upScalePrefsDatasource.getUpScaleCount() == 0) {
            upScalePrefsDatasource.addUpScaleByCount(1)
        }
    }

    override suspend fun reduceOneUpScale() {
        // The guard keeps the stored count from going below zero; at 0 this does nothing.
        if (upScalePrefsDatasource.getUpScaleCount() > 0) {
            upScalePrefsDatasource.removeOneUpScale()
        }
    }

    override fun upScaleCountFlow(): Flow<Int> {
        return upScalePrefsDatasource.upScaleCountFlow()
    }


    /**
     * Keeps each remote file's url, name and blur flag, and adds the saved local path; a file is
     * skipped when getFile returns null.
     */
    private suspend fun List<RemoteDataFile>.toFiles(): List<GenerationFile> {
        return this.mapNotNull { file ->
            getFile(file.url)?.let { generationFile ->
                GenerationFile(
                    file.url,
                    file.name,
                    file.isBlur,
                    generationFile.path,
                    null,
                    false,
                    false,
                    true,
                    false,
                )
            }
        }
    }

    private suspend fun getFile(imageUrl: String): File? {
        // A failed download throws here instead of returning null, so it escapes through toFiles
        // out of queryUpscale.
        val stream = filesRemoteDataSource.downloadFile(imageUrl).getOrThrow()

        // Returns null when the downloaded bytes cannot be decoded into a bitmap.
        val img: Bitmap = filesLocalDataSource.bitmapFromInputStream(stream) ?: return null

        // The wrapper is closed once the bitmap has been written to disk
        return ImageBitmap(img).use { imageBitmap ->
            filesLocalDataSource.saveBitmapToFile(
                ImageFileDir.IMAGE_UP_SCALE,
                imageBitmap.bitmap,
                CompressionParams.JPEG
            )
        }
    }
}
