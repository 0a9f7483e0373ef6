/*
 * Saves a cropped bitmap to a File for three uses; only the selfie variant also takes an
 * imageSize.
 */
package org.cyridex.aiart.interactors.interactors

import java.io.File
import org.cyridex.aiart.models.ImageBitmap

interface IImageCropScreenInteractor {

    suspend fun doSaveImageForBabyMaker(bitmap: ImageBitmap): File

    suspend fun doSaveImageForSelfie(
        bitmap: ImageBitmap,
        imageSize: Int
    ): File

    suspend fun doSaveImageForGeneration(bitmap: ImageBitmap): File
}
