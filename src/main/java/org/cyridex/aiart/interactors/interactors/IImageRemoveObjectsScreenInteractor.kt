/*
 * Runs object removal on a local image: prepare the image, then submit a mask with shapes, both
 * returning Result, then log a finalized event.
 */
package org.cyridex.aiart.interactors.interactors

import android.graphics.Bitmap
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource

interface IImageRemoveObjectsScreenInteractor {

    suspend fun doInitSelectedImage(image: ImageSource.Local): Result<ImageSource.Local>

    suspend fun doRemoveObjects(
        image: ImageSource.Local,
        bitmapMask: Bitmap,
        shapes: List<ImageEditorShape>
    ): Result<ImageSource.Local>

    suspend fun doTrackRemoveObjectsFinalizedEvent()

    /**
     * Each subclass fixes its own message, so catching UnknownException covers both failure kinds.
     */
    open class UnknownException(val text: String? = "UnknownException") : Exception(text)
    class NotSaveMaskException : UnknownException("not save mask bitmap")
    class NotFoundOriginalBitmapException : UnknownException("not found original bitmap")
}
