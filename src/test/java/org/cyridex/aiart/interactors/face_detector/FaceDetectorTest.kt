/*
 * Runs FaceDetector.detectFaces in ONE_FACE mode on generated 200×200 grey bitmaps. The one with a
 * skin-toned patch must give a Success whose cropped bitmap is narrower than 200, and the plain
 * one must give UnavailableImage.
 */
package org.cyridex.aiart.interactors.face_detector

import android.graphics.Bitmap
import android.graphics.Color
import org.cyridex.aiart.interactors.face_detector.IFaceDetector.FaceDetectorMode
import org.cyridex.aiart.interactors.face_detector.IFaceDetector.FaceResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceDetectorTest {

    private fun image(withFace: Boolean) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GRAY)
        // Writes an 80×110 patch with its top-left corner at (60, 40), covering x 60–139 and y
        // 40–149. Because of it % 40, blue runs 160–199 twice along each 80-pixel row.
        if (withFace) setPixels(IntArray(80 * 110) { Color.rgb(230, 190, 160 + it % 40) }, 0, 80, 60, 40, 80, 110)
    }

    @Test
    fun findsFaceInPhotoAndCropsAroundIt() {
        val result = FaceDetector().detectFaces(image(withFace = true), FaceDetectorMode.ONE_FACE, withCrop = true)

        assertTrue(result is FaceResult.Success && (result as FaceResult.Success).faceBitmap.width < 200)
    }

    @Test
    fun findsNoFaceInBlankImage() {
        val result = FaceDetector().detectFaces(image(withFace = false), FaceDetectorMode.ONE_FACE, withCrop = false)

        assertEquals(FaceResult.UnavailableImage, result)
    }
}
