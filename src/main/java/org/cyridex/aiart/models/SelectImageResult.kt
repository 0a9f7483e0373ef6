/*
 * Models the outcome of selecting an image: either an Error that carries an ErrorType, or a
 * Success variant that holds a path, with one variant for each feature.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface SelectImageResult : ImageGenerationResult {
    @Parcelize
    data class Error(val errorType: ErrorType) : SelectImageResult

    /**
     * Success is not sealed, so a when over Success needs an else branch.
     */
    interface Success : SelectImageResult {
        val path: String

        @Parcelize
        data class BabyMaker(override val path: String) : Success

        @Parcelize
        data class Selfie(override val path: String) : Success

        @Parcelize
        data class RemoveObjects(override val path: String) : Success

        @Parcelize
        data class Generation(override val path: String) : Success
    }

    @Parcelize
    enum class ErrorType : Parcelable {
        SOME_ERROR,
        IMAGE_TO_SMALL
    }
}
