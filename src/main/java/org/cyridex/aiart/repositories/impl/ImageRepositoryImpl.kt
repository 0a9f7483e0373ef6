/*
 * Loads, transforms and stores images for the app's features. decode is the single way in, reading
 * a file through the rotation utility, and save is the single way out, writing a JPEG into one of
 * the ImageFileDir folders. Most paths decode a bitmap, optionally crop, scale, combine or
 * watermark it, then save it. The recycle flag of save marks ownership: bitmaps made here are
 * recycled after writing, while bitmaps passed in by callers are left intact.
 */
package org.cyridex.aiart.repositories.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.models.CropRegion
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.managers.IImageCropUtils
import org.cyridex.aiart.repositories.managers.IImageRotationUtils
import org.cyridex.aiart.repositories.utils.scaleCenteredInSize
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Images are written again from their pixels, so no EXIF data is kept; the orientation is applied
 * to the pixels when decoding.
 */
class ImageRepositoryImpl(
    private val filesLocalDataSource: IFilesLocalDataSource,
    private val imageRotationUtils: IImageRotationUtils,
    private val imageCropUtils: IImageCropUtils,
) : IImageRepository {

    /**
     * A stream that yields no bitmap becomes a FileNotFoundException, the same failure decode
     * raises.
     */
    override suspend fun getBitmapFromInputStream(inputStream: InputStream): ImageBitmap =
        ImageBitmap(filesLocalDataSource.bitmapFromInputStream(inputStream) ?: throw FileNotFoundException("no image"))

    override suspend fun getBitmapFromFilePath(filePath: String): ImageBitmap = ImageBitmap(decode(filePath, null))

    /**
     * The URI is first copied into a local re-encoded file, and the bitmap is decoded from that
     * copy.
     */
    override suspend fun getImageBitmapFromUri(uri: Uri): ImageBitmap =
        getBitmapFromFilePath(copyImageFromUri(uri, ImageFileDir.FROM_GALLERY_BY_GENERATION_ARTS).path)

    /**
     * decode takes a path, so the raw bytes are first copied to a temporary file and then written
     * again as a JPEG. The finally removes the temporary copy even when reading or decoding
     * throws.
     */
    override suspend fun copyImageFromUri(uri: Uri, byFileDir: ImageFileDir): File {
        val copy = filesLocalDataSource.createFile(byFileDir, "tmp")
        try {
            filesLocalDataSource.openInputStream(uri).use { input -> copy.outputStream().use { input.copyTo(it) } }
            return save(byFileDir, decode(copy.path, null))
        } finally {
            copy.delete()
        }
    }

    /**
     * Integer division truncates, so 1.9 MB of files across both folders reports 1.
     */
    override suspend fun getGenerationArtsFilesSizeMb(): Long =
        listOf(ImageFileDir.GENERATION_ARTS_RESULTS, ImageFileDir.IMAGE_UP_SCALE)
            .sumOf { filesLocalDataSource.getDirSizeBytes(it) } / BYTES_IN_MB

    /**
     * A failure to create the file becomes a failed Result instead of a throw.
     */
    override fun createEmptyFileForTakePicture(): Result<File> = runCatching {
        filesLocalDataSource.createFile(ImageFileDir.TAKE_PICTURE, CompressionParams.JPEG.extension)
    }

    /**
     * Scaling makes a new bitmap that this method owns and recycles after saving. The caller's
     * bitmap is never recycled; with no side size it is saved as it is.
     */
    override suspend fun saveAvatarImageFromBitmapToFile(imageToSave: Bitmap, imageSideSize: Int?): File {
        val bitmap = imageSideSize?.let { imageToSave.scaleCenteredInSize(it, it) } ?: imageToSave
        return save(ImageFileDir.AVATARS_UPLOAD, bitmap, recycle = bitmap !== imageToSave)
    }

    override suspend fun saveImageBitmapWithCrop(filePath: String, cropRegion: CropRegion?, imageSideSize: Int): File {
        // Decoded at full size; the crop utility then applies imageSideSize.
        val source = decode(filePath, null)
        return save(ImageFileDir.CROP, cropAndRecycle(source, cropRegion, imageSideSize))
    }

    override suspend fun saveImageBitmapToAvatarsResultStorage(imageBitmap: ImageBitmap, postfixName: String?): File =
        save(ImageFileDir.AVATARS_RESULTS, imageBitmap.bitmap, postfixName, recycle = false)

    override suspend fun saveImageBitmapToArtsResultStorage(imageBitmap: ImageBitmap, postfixName: String?): File =
        save(ImageFileDir.GENERATION_ARTS_RESULTS, imageBitmap.bitmap, postfixName, recycle = false)

    override suspend fun saveImageBitmapToCropStorage(imageBitmap: ImageBitmap, postfixName: String?): File =
        save(ImageFileDir.CROP, imageBitmap.bitmap, postfixName, recycle = false)

    override suspend fun saveImageBitmapToBabyStorage(imageBitmap: ImageBitmap, postfixName: String?): File =
        save(ImageFileDir.BABY_RESULTS, imageBitmap.bitmap, postfixName, recycle = false)

    override suspend fun saveImageBitmapToImageEditorStorage(bitmap: Bitmap, postfixName: String?): File =
        save(ImageFileDir.IMAGE_EDITOR, bitmap, postfixName, recycle = false)

    override suspend fun saveImageBitmapToImageRemoveObjectsStorage(bitmap: Bitmap): File =
        save(ImageFileDir.IMAGE_REMOVE_OBJECTS, bitmap, recycle = false)

    override suspend fun saveImageBitmapWithCropAndRotationToImageRemoveObjectsStorage(
        filePath: String,
        imageSideSize: Int,
    ): File {
        // The side size is passed to decode, then a region covering the whole bitmap is cropped so
        // that the crop utility still applies its sizing. A decoded 1200x900 bitmap gives
        // CropRegion(0, 0, 1200, 900).
        val source = decode(filePath, imageSideSize)
        val whole = CropRegion(0, 0, source.width, source.height)
        return save(ImageFileDir.IMAGE_REMOVE_OBJECTS, cropAndRecycle(source, whole, imageSideSize))
    }

    override suspend fun deleteImageEditorFiles() {
        filesLocalDataSource.deleteDir(ImageFileDir.IMAGE_EDITOR)
    }

    override suspend fun deleteTemporaryImageFiles() {
        // Clears every folder whose entry is flagged isTemporary.
        ImageFileDir.entries.filter { it.isTemporary }.forEach { filesLocalDataSource.deleteDir(it) }
    }

    override suspend fun deleteFilesByPaths(files: List<String>) {
        // The result of each delete is ignored, so a missing file causes no error.
        files.forEach { File(it).delete() }
    }

    /** Side by side from left to right, each scaled to the height of the first. */
    override suspend fun combineImages(files: List<File>): File {
        val bitmaps = files.map { decode(it.path, null) }
        // The first image sets the height, and an empty list throws from first().
        val height = bitmaps.first().height
        // Widths keep their aspect ratio, multiplying before dividing. For a first image of
        // 600x400 and a second of 300x300, the second becomes 400x400, giving a 1000x400 result.
        val scaled = bitmaps.map { Bitmap.createScaledBitmap(it, it.width * height / it.height, height, true) }
        val combined = Bitmap.createBitmap(scaled.sumOf { it.width }, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combined)
        var left = 0f
        scaled.forEach {
            canvas.drawBitmap(it, left, 0f, null)
            left += it.width
        }
        (bitmaps + scaled).distinct().forEach { it.recycle() }
        return save(ImageFileDir.COMBINED, combined)
    }

    override suspend fun saveImageToGallery(file: File) {
        filesLocalDataSource.saveToGallery(file)
    }

    /** The watermark takes a quarter of the image's width in its bottom right corner. */
    override suspend fun addWatermarkByImage(file: File, imgWatermark: Int): File {
        // The mutable copy is needed because Canvas can only draw onto a mutable bitmap.
        val image = decode(file.path, null).copy(Bitmap.Config.ARGB_8888, true)
        val watermark = filesLocalDataSource.getBitmapFromResource(imgWatermark)
        // For a 1000 px wide image and a 400x100 watermark, the width is 250 and the height is 100
        // * 250 / 400 = 62. The lower bound of 1 keeps createScaledBitmap from getting a zero size
        // on very narrow images.
        val width = (image.width / WATERMARK_WIDTH_PART).coerceAtLeast(1)
        val height = (watermark.height * width / watermark.width).coerceAtLeast(1)
        val scaledWatermark = Bitmap.createScaledBitmap(watermark, width, height, true)
        // The image width minus the watermark width, and the image height minus the watermark
        // height, place its corner flush with the bottom right.
        Canvas(image).drawBitmap(scaledWatermark, (image.width - width).toFloat(), (image.height - height).toFloat(), null)
        scaledWatermark.recycle()
        return save(ImageFileDir.WATERMARK, image)
    }

    override suspend fun saveImageToGalleryWithWatermark(file: File, imgWatermark: Int) {
        saveImageToGallery(addWatermarkByImage(file, imgWatermark))
    }

    override suspend fun copyImageFileToFavoritesStorage(inputPath: String): String {
        val input = File(inputPath)
        // Keeps the input's extension, falling back to jpg when it has none.
        val output = filesLocalDataSource.createFile(ImageFileDir.FAVORITES, input.extension.ifEmpty { "jpg" })
        // overwrite is set because createFile has already made the target file.
        input.copyTo(output, overwrite = true)
        return output.path
    }

    /**
     * A null from the rotation utility becomes FileNotFoundException carrying the path.
     */
    private fun decode(filePath: String, imageSideSize: Int?): Bitmap =
        imageRotationUtils.decodeRotatedBitmap(filePath, imageSideSize) ?: throw FileNotFoundException(filePath)

    /**
     * The source is recycled only when the crop returned a new bitmap; recycling it when the crop
     * returned the source itself would destroy the result.
     */
    private fun cropAndRecycle(source: Bitmap, cropRegion: CropRegion?, imageSideSize: Int): Bitmap =
        imageCropUtils.crop(source, cropRegion, imageSideSize).also { if (it !== source) source.recycle() }

    /**
     * recycle defaults to true for bitmaps made here; callers saving a bitmap they still use pass
     * false.
     */
    private suspend fun save(dir: ImageFileDir, bitmap: Bitmap, postfixName: String? = null, recycle: Boolean = true): File =
        filesLocalDataSource.saveBitmapToFile(dir, bitmap, CompressionParams.JPEG, postfixName)
            .also { if (recycle) bitmap.recycle() }

    companion object {
        private const val BYTES_IN_MB = 1024L * 1024L
        private const val WATERMARK_WIDTH_PART = 4
    }
}
