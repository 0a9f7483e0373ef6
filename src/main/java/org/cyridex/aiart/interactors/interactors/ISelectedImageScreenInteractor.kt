/*
 * Declares the image-picking contract: copy content from a Uri into a chosen ImageFileDir, prepare
 * a file for camera capture, decode a file into an ImageBitmap, and clear temporary files; three
 * of these results are nullable.
 */
package org.cyridex.aiart.interactors.interactors

import android.net.Uri
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.image.ImageFileDir
import java.io.File

interface ISelectedImageScreenInteractor {
    suspend fun copyImageFromUri(
        uri: Uri,
        byFileDir: ImageFileDir,
    ): File?

    fun createFileForTakePicture(): TakePictureFileInfo?

    suspend fun deleteTemporaryImageFiles()

    suspend fun getBitmapFromFile(file: File): ImageBitmap?

    data class TakePictureFileInfo(
        val file: File,
        val provideUri: Uri,
    )
}
