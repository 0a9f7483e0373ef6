/*
 * Sends a photo and its mask to the remove-objects service, then downloads, decodes and saves each
 * result as a PNG file, returning one GenerationFile per saved image. For each result, the remote
 * source, the download source and the local file source are called in that order, all inside one
 * runCatching.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.remove_objects.IRemoveObjectsRemoteDataSource
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IRemoveObjectsRepository

internal class RemoveObjectsRepositoryImpl(
    private val removeObjectsRemoteDataSource: IRemoveObjectsRemoteDataSource,
    private val filesRemoteDataSource: IFilesRemoteDataSource,
    private val filesLocalDataSource: IFilesLocalDataSource,
) : IRemoveObjectsRepository {

    /** Each returned image is downloaded into the remove-objects folder; one that doesn't decode is dropped. */
    override suspend fun queryRemoveObjects(
        inputImage: ImageSource.Local,
        inputMask: ImageSource.Local,
    ): Result<List<GenerationFile>> = runCatching {
        // getOrThrow inside runCatching turns a failed service call into a failed Result. A failed
        // download of any single image also fails the whole call, and images already saved for
        // earlier results stay on disk.
        removeObjectsRemoteDataSource.removeObjects(inputImage.localPath, inputMask.localPath)
            .getOrThrow()
            .mapNotNull { file ->
                val stream = filesRemoteDataSource.downloadFile(file.url).getOrThrow()
                val bitmap = filesLocalDataSource.bitmapFromInputStream(stream) ?: return@mapNotNull null
                val saved = filesLocalDataSource.saveBitmapToFile(
                    ImageFileDir.IMAGE_REMOVE_OBJECTS,
                    bitmap,
                    CompressionParams.PNG,
                )
                // The download URL doubles as the file's id, so two results with the same URL
                // would share an id.
                GenerationFile(id = file.url, name = file.name, isBlur = file.isBlur, filePath = saved.path)
            }
    }
}
