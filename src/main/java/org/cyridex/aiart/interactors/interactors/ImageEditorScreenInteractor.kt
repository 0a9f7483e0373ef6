/*
 * Writes the edited image and its mask as two files through the image repository, then returns
 * their local paths together with the unchanged shapes.
 */
package org.cyridex.aiart.interactors.interactors

import android.graphics.Bitmap
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.repositories.api.IImageRepository

/** The mask editor's result: the image with the strokes and the mask, saved to the editor's storage. */
class ImageEditorScreenInteractor(
    private val imageRepository: IImageRepository,
) : IImageEditorScreenInteractor {

    /**
     * The image is saved before the mask because arguments are evaluated in order; if either save
     * throws, the exception propagates and no result is built.
     */
    override suspend fun saveImageAndMask(
        image: Bitmap,
        mask: Bitmap,
        shapes: List<ImageEditorShape>,
    ): IImageEditorScreenInteractor.SavedImages = IImageEditorScreenInteractor.SavedImages(
        image = ImageSource.Local(imageRepository.saveImageBitmapToImageEditorStorage(image, "image").path),
        mask = ImageSource.Local(imageRepository.saveImageBitmapToImageEditorStorage(mask, "mask").path),
        shapes = shapes,
    )
}
