/*
 * Runs ML Kit face detection on a bitmap and reports whether it holds exactly the number of faces
 * the chosen mode asks for. The detector client is built once per instance in fast mode with
 * classification, landmarks and contours off, so results carry only bounding boxes. detectFaces
 * starts the ML Kit task and then blocks the calling thread by polling the task until it
 * completes, mapping success, cancellation and failure onto FaceResult. In one-face mode with
 * cropping requested, the bitmap is cut around the first face and the source bitmap is recycled,
 * so callers must use only the returned bitmap afterwards.
 */
package org.cyridex.aiart.interactors.face_detector

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceDetector as MlFaceDetector
import org.cyridex.aiart.interactors.face_detector.IFaceDetector.FaceResult

internal class FaceDetector : IFaceDetector {

    private companion object {
        /**
         * The smallest desired face size, expressed as a proportion of
         * the width of the head to the image width.
         */
        const val MIN_FACE_SIZE_IN_PERCENT = 0.15f
    }

    /**
     * Created when the instance is constructed and reused for every detectFaces call.
     */
    private val detector: MlFaceDetector = run {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setMinFaceSize(MIN_FACE_SIZE_IN_PERCENT) // The smallest desired face size as % of an image width
                .build()
        )
    }

    override fun detectFaces(
        originalBitmap: Bitmap,
        faceDetectorMode: IFaceDetector.FaceDetectorMode,
        withCrop: Boolean,
    ): FaceResult {
        val task = detector.process(originalBitmap.toInputImage())

        // Waits for the detection by polling the task state
        while (true) {
            if (task.isComplete) {
                if (task.isSuccessful) {
                    val faces = task.result

                    // The count must match exactly, so in ONE_FACE mode a photo with two faces
                    // yields UnavailableImage just as a photo with none does.
                    if (faces.isEmpty() || faces.size != faceDetectorMode.toFacesCount()) {
                        return FaceResult.UnavailableImage
                    }

                    val faceBitmap = when (faceDetectorMode) {
                        IFaceDetector.FaceDetectorMode.ONE_FACE -> {
                            // Cropping happens only when withCrop is true; otherwise, and always
                            // in TWO_FACES mode, the original bitmap is returned untouched and not
                            // recycled.
                            originalBitmap.takeIf { withCrop }?.cropFaces(faces) ?: originalBitmap
                        }
                        IFaceDetector.FaceDetectorMode.TWO_FACES -> {
                            originalBitmap
                        }
                    }

                    return FaceResult.Success(faceBitmap)
                }
                if (task.isCanceled) {
                    return FaceResult.Canceled
                }
                task.exception?.let { return FaceResult.Error(it) }
            }
        }
    }

    /**
     * Crops the area around the first detected face and recycles the source bitmap.
     */
    private fun Bitmap.cropFaces(
        faces: List<Face>,
    ): Bitmap {
        val face = faces[0]

        val faceRect = face.boundingBox

        val faceX = Math.max(faceRect.left, 0)
        val faceY = Math.max(faceRect.top, 0)

        val faceMarginHorizontal = faceRect.width() / 2f
        val faceMarginTop = faceRect.height() / 2f
        val faceMarginBottom = faceRect.top / 3f

        // Example: a 200x200 box at left 300, top 200, right 500 gives left 300-200=100, top
        // 200-100=100, right 500/2+100+300=650 and bottom 66+200+200=466, a 550x366 crop.
        val croppedFaceRect = Rect(
            (faceX - faceRect.width()),
            (faceY - faceMarginTop).toInt(),
            (faceRect.right / 2f + faceMarginHorizontal + faceX).toInt(),
            (faceMarginBottom + faceRect.height() + faceY).toInt(),
        )

        val croppedFaceRectX = Math.max(croppedFaceRect.left, 0)
        val croppedFaceRectY = Math.max(croppedFaceRect.top, 0)
        val croppedFaceRectWidth = croppedFaceRect.width()
        val croppedFaceRectHeight = croppedFaceRect.height()

        // Width and height are shortened when needed so the crop stays inside the source's right
        // and bottom edges.
        return Bitmap.createBitmap(
            this,
            croppedFaceRectX,
            croppedFaceRectY,
            if (croppedFaceRectX + croppedFaceRectWidth <= this.width) croppedFaceRectWidth else this.width - croppedFaceRectX,
            if (croppedFaceRectY + croppedFaceRectHeight <= this.height) croppedFaceRectHeight else this.height - croppedFaceRectY,
        ).also {
            this.recycle()
        }
    }

    private fun IFaceDetector.FaceDetectorMode.toFacesCount(): Int {
        return when (this) {
            IFaceDetector.FaceDetectorMode.ONE_FACE -> 1
            IFaceDetector.FaceDetectorMode.TWO_FACES -> 2
        }
    }

    private fun Bitmap.toInputImage(): InputImage {
        // Rotation 0 means the pixels are analysed as stored, so a sideways bitmap is searched for
        // faces sideways.
        return InputImage.fromBitmap(this, 0)
    }
}
