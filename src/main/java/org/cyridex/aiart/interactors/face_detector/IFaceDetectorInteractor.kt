package org.cyridex.aiart.interactors.face_detector

interface IFaceDetectorInteractor {

    enum class Result {

        /**
         * Face has been detected
         */
        FACE_DETECTED,

        /**
         * No face detected or the image could not be checked
         */
        UNKNOWN,
    }

    /**
     * Returns FACE_DETECTED only when exactly one face is found.
     */
    suspend fun detectOneFace(imagePath: String): Result
}
