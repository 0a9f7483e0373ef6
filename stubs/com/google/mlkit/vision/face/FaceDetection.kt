// Stand-in for ML Kit face detection (mlkit face-detection, not served): a plain detector, not a face model.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = PlainFaceDetector(options)
}

interface FaceDetector {
    fun process(image: InputImage): Task<List<Face>>
}

class Face(val boundingBox: Rect)

class FaceDetectorOptions private constructor(val minFaceSize: Float) {

    class Builder {
        private var minFaceSize = 0.1f

        /**
         * ML Kit applies these three modes and the performance mode to its detector, but here each
         * of these setters ignores its argument.
         */
        fun setClassificationMode(mode: Int) = this
        fun setLandmarkMode(mode: Int) = this
        fun setContourMode(mode: Int) = this
        fun setPerformanceMode(mode: Int) = this
        fun setMinFaceSize(minFaceSize: Float) = apply { this.minFaceSize = minFaceSize }
        fun build() = FaceDetectorOptions(minFaceSize)
    }

    companion object {
        const val CLASSIFICATION_MODE_NONE = 1
        const val LANDMARK_MODE_NONE = 1
        const val CONTOUR_MODE_NONE = 1
        const val PERFORMANCE_MODE_FAST = 1
    }
}

/**
 * Finds one "face": the box around the pixels that differ from the top-left pixel. A flat image,
 * or a box narrower than the minimum face size, gives no face. The task is complete when returned.
 */
private class PlainFaceDetector(private val options: FaceDetectorOptions) : FaceDetector {

    override fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmapInternal
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val background = pixels[0]
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (pixels[y * width + x] != background) {
                    left = minOf(left, x)
                    right = maxOf(right, x)
                    top = minOf(top, y)
                    bottom = maxOf(bottom, y)
                }
            }
        }
        val faces = if (right < 0 || right - left + 1 < options.minFaceSize * width) {
            emptyList()
        } else {
            listOf(Face(Rect(left, top, right + 1, bottom + 1)))
        }
        return Tasks.forResult(faces)
    }
}
