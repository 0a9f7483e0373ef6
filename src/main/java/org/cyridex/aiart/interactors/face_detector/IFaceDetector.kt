/*
 * Declares face detection: the mode sets the exact face count required, and the sealed result
 * separates a returned bitmap from errors, cancellation and wrong-count images.
 */
package org.cyridex.aiart.interactors.face_detector

import android.graphics.Bitmap

internal interface IFaceDetector {

    fun detectFaces(originalBitmap: Bitmap, faceDetectorMode: FaceDetectorMode, withCrop: Boolean): FaceResult

    enum class FaceDetectorMode {
        ONE_FACE,
        TWO_FACES,
    }

    sealed class FaceResult {
        data class Success(val faceBitmap: Bitmap) : FaceResult()
        data class Error(val exception: Exception) : FaceResult()
        data object Canceled : FaceResult()
        data object UnavailableImage : FaceResult()
    }
}
