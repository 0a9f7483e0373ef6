/*
 * Persists an edited image together with its mask bitmap, returning both as local sources and
 * carrying the drawn shapes along in SavedImages.
 */
package org.cyridex.aiart.interactors.interactors

import android.graphics.Bitmap
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource

interface IImageEditorScreenInteractor {

    data class SavedImages(
        val image: ImageSource.Local,
        val mask: ImageSource.Local,
        val shapes: List<ImageEditorShape>
    )

    suspend fun saveImageAndMask(
        image: Bitmap,
        mask: Bitmap,
        shapes: List<ImageEditorShape>
    ): SavedImages
}
