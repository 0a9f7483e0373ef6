package org.cyridex.aiart.datasources.sources.local.files

import android.graphics.Bitmap
import java.io.File
import java.io.InputStream
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir

/**
 * Image files kept in the app's own storage.
 */
interface IFilesLocalDataSource {
    /** Null when the stream does not decode into a bitmap. */
    fun bitmapFromInputStream(stream: InputStream): Bitmap?

    /** Writes the bitmap to a new file in the folder and returns it. */
    suspend fun saveBitmapToFile(dir: ImageFileDir, bitmap: Bitmap, params: CompressionParams): File
}
