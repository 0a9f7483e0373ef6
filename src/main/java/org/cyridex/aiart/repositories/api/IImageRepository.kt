package org.cyridex.aiart.repositories.api

import android.graphics.Bitmap
import android.net.Uri
import org.cyridex.aiart.models.CropRegion
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.image.ImageFileDir
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Image paths are strings or Files; save methods return the written File for later lookup.
 */
interface IImageRepository {

    /**
     * These are the allowed values for the imageSideSize parameters, as a pixel length of one
     * side.
     */
    companion object {
        const val IMAGE_SIDE_SIZE_512 = 512
        const val IMAGE_SIDE_SIZE_1024 = 1024
        const val IMAGE_SIDE_SIZE_1280 = 1280
        const val IMAGE_SIDE_SIZE_1480 = 1480
        const val IMAGE_SIDE_SIZE_2048 = 2048
    }

    /**
     * From input InputStream save a new image to app specific storage and return bitmap
     */
    suspend fun getBitmapFromInputStream(inputStream: InputStream): ImageBitmap

    /**
     * From input filePath save a new image to app specific storage and return bitmap
     */
    suspend fun getBitmapFromFilePath(filePath: String): ImageBitmap

    /**
     * From input [uri] get [Bitmap] from MediaStore
     * Save a removed EXIF data image file to app-specific internal storage
     */
    @Throws(FileNotFoundException::class)
    suspend fun getImageBitmapFromUri(
        uri: Uri,
    ): ImageBitmap

    /**
     * byFileDir picks which app storage folder gets the copy.
     */
    suspend fun copyImageFromUri(
        uri: Uri,
        byFileDir: ImageFileDir,
    ): File

    /**
     * The result is whole megabytes, so sizes under 1 MB can show as 0.
     */
    suspend fun getGenerationArtsFilesSizeMb(): Long

    /**
     * Wrapped in Result because file creation can fail, for example with no storage space.
     */
    fun createEmptyFileForTakePicture(): Result<File>

    /**
     * Saves an [imageToSave] to cache storage to the designated directory and removes EXIF data
     * @return A file pointing to saved image on cache storage
     */
    suspend fun saveAvatarImageFromBitmapToFile(imageToSave: Bitmap, imageSideSize: Int?): File
    /**
     * Saves source file with filePath at cache dir and
     * removes EXIF data from copied file
     * Crop and select first L from first left corner as need
     * Finally file write to internal storage
     * @return A file pointing to saved image on internal storage
     */
    suspend fun saveImageBitmapWithCrop(filePath: String, cropRegion: CropRegion?, imageSideSize: Int): File

    /**
     * Saves an [imageBitmap] to ${imageRepository.imageFileDirAvatars} storage
     * @return A file pointing to saved image on cache storage
     */
    suspend fun saveImageBitmapToAvatarsResultStorage(
        imageBitmap: ImageBitmap,
        postfixName: String? = null
    ): File

    /**
     * Saves an [imageBitmap] to cache storage to the ${imageRepository.imageFileDirArts} directory
     * @return A file pointing to saved image on cache storage
     */
    suspend fun saveImageBitmapToArtsResultStorage(
        imageBitmap: ImageBitmap,
        postfixName: String? = null
    ): File

    /**
     * Saves an [imageBitmap] to cache storage to the ${imageRepository.imageFileDirCrop} directory
     * @return A file pointing to saved image on cache storage
     */
    suspend fun saveImageBitmapToCropStorage(
        imageBitmap: ImageBitmap,
        postfixName: String? = null
    ): File

    /**
     * Saves an [imageBitmap] to cache storage to the designated directory
     * @return A file pointing to saved image on cache storage
     */
    suspend fun saveImageBitmapToBabyStorage(
        imageBitmap: ImageBitmap,
        postfixName: String? = null
    ): File

    /**
     * Saves an [imageBitmap] to cache storage to the ${imageRepository.imageFileDirImageEditor} directory
     * @return A file pointing to saved image on cache storage
     */
     suspend fun saveImageBitmapToImageEditorStorage(
         bitmap: Bitmap,
         postfixName: String? = null
     ): File

    /**
     * Saves an [bitmap] to cache storage to the ${imageRepository.imageFileDirImageRemoveObjects} directory
     * @return A file pointing to saved image on cache storage
     */
    suspend fun saveImageBitmapToImageRemoveObjectsStorage(bitmap: Bitmap): File

    /**
     * Saves the image at [filePath], cropped and rotated as needed,
     * to the remove objects storage
     * @return A file pointing to saved image
     */
    suspend fun saveImageBitmapWithCropAndRotationToImageRemoveObjectsStorage(
        filePath: String,
        imageSideSize: Int
    ): File

    /**
     * The function removes all files stored in the designated directory, and deletes it
     */
    suspend fun deleteImageEditorFiles()

    /**
     * Removes temporary image files only; result and favorites storage are handled elsewhere.
     */
    suspend fun deleteTemporaryImageFiles()

    /**
     *  Delete all files by path
     */
    suspend fun deleteFilesByPaths(files: List<String>)

    /**
     * Merges the given image files into one new file; list order sets the layout order.
     */
    suspend fun combineImages(files: List<File>): File

    /**
     * Save image to gallery
     */
    suspend fun saveImageToGallery(file: File)

    /**
     * imgWatermark is an Int resource id for the watermark image.
     */
    suspend fun addWatermarkByImage(file: File, imgWatermark: Int): File

    /**
     * Combines addWatermarkByImage with saving the result to the gallery.
     */
    suspend fun saveImageToGalleryWithWatermark(file: File, imgWatermark: Int)

    /**
     * Copy image file from inputPath to output directory
     */
    suspend fun copyImageFileToFavoritesStorage(inputPath: String): String
}
