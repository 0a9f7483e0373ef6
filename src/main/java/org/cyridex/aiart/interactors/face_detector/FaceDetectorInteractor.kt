/*
 * Loads an image from a file path and checks on the IO dispatcher whether it contains exactly one
 * face, without cropping. A missing bitmap and every non-success detection result, whether error,
 * cancellation or wrong face count, collapse into UNKNOWN, so callers only ever see FACE_DETECTED
 * or UNKNOWN.
 */
package org.cyridex.aiart.interactors.face_detector

import kotlinx.coroutines.withContext
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.repositories.api.IImageRepository

internal class FaceDetectorInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,

    private val imageRepository: IImageRepository,

    private val faceDetector: IFaceDetector,
) : IFaceDetectorInteractor {

    override suspend fun detectOneFace(imagePath: String) =
        withContext(dispatchersProvider.io) {
            val imageFile = imageRepository.getBitmapFromFilePath(imagePath)
                ?: return@withContext IFaceDetectorInteractor.Result.UNKNOWN

            val faceResult = faceDetector.detectFaces(
                originalBitmap = imageFile.bitmap,
                faceDetectorMode = IFaceDetector.FaceDetectorMode.ONE_FACE,
                withCrop = false,
            )

            when (faceResult) {
                is IFaceDetector.FaceResult.Success -> {
                    IFaceDetectorInteractor.Result.FACE_DETECTED
                }

                is IFaceDetector.FaceResult.Error,
                IFaceDetector.FaceResult.Canceled,
                IFaceDetector.FaceResult.UnavailableImage,
                -> {
                    IFaceDetectorInteractor.Result.UNKNOWN
                }
            }
        }
}
