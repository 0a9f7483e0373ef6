package org.cyridex.aiart.datasources.sources.local.files

import android.graphics.Bitmap
import android.net.Uri
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.models.video.VideoFileDir
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

interface IFilesLocalDataSource {
    fun getDir(dir: ImageFileDir): File
    fun createFile(dir: ImageFileDir, extension: String, postfixName: String? = null): File
    /** Null when the stream does not decode into a bitmap. */
    suspend fun bitmapFromInputStream(inputStream: InputStream): Bitmap?
    @Throws(FileNotFoundException::class)
    fun openInputStream(uri: Uri): InputStream
    suspend fun saveBitmapToFile(
        dir: ImageFileDir,
        bitmap: Bitmap,
        compressionParams: CompressionParams,
        postfixName: String? = null,
    ): File
    fun getBitmapFromResource(resId: Int): Bitmap
    fun deleteDir(dir: ImageFileDir)
    fun getDirSizeBytes(dir: ImageFileDir): Long
    suspend fun saveToGallery(file: File)
    fun getVideoDir(dir: VideoFileDir): File
    /** Copies the video into Movies under the given name. */
    suspend fun saveVideoToGallery(file: File, name: String)
}
