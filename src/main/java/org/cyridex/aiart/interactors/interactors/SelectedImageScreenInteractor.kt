/*
 * Wraps the image repository's file operations for the image picking screen and turns thrown
 * errors into null results.
 */
package org.cyridex.aiart.interactors.interactors

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IImageRepository

class SelectedImageScreenInteractor(
    private val context: Context,
    private val imageRepository: IImageRepository,
) : ISelectedImageScreenInteractor {

    /**
     * Any exception while copying yields null instead of propagating.
     */
    override suspend fun copyImageFromUri(uri: Uri, byFileDir: ImageFileDir): File? =
        runCatching { imageRepository.copyImageFromUri(uri, byFileDir) }.getOrNull()

    override fun createFileForTakePicture(): ISelectedImageScreenInteractor.TakePictureFileInfo? {
        val file = imageRepository.createEmptyFileForTakePicture().getOrNull() ?: return null
        // The content URI authority is the package name plus .provider, which must match a
        // FileProvider declared in the manifest. On a mismatch getUriForFile throws, and the
        // method returns null.
        return runCatching {
            ISelectedImageScreenInteractor.TakePictureFileInfo(
                file = file,
                provideUri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file),
            )
        }.getOrNull()
    }

    override suspend fun deleteTemporaryImageFiles() {
        imageRepository.deleteTemporaryImageFiles()
    }

    /**
     * A file that cannot be decoded also gives null.
     */
    override suspend fun getBitmapFromFile(file: File): ImageBitmap? =
        runCatching { imageRepository.getBitmapFromFilePath(file.path) }.getOrNull()
}
