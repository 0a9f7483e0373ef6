/*
 * Packs the crop screen's input under the key "args": the crop type, the image path and a
 * destination.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.ImageCropType

@Parcelize
data class ImageCropArgs(
    val cropType: ImageCropType,
    val tempImage: String,
    val destination: Destination,
) : Parcelable {
    /**
     * Computed aliases of the constructor fields; Parcelize does not store them separately.
     */
    val imageCropType: ImageCropType get() = cropType
    val imagePath: String get() = tempImage

    enum class Destination {
        BACK_WITH_RESULT,
        GENERATION,
    }

    companion object {
        const val ARGS: String = "args"

        /**
         * destination defaults to BACK_WITH_RESULT when the caller omits it.
         */
        fun buildArgs(
            cropType: ImageCropType,
            tempImage: String,
            destination: Destination = Destination.BACK_WITH_RESULT,
        ): Bundle {
            return bundleOf(ARGS to ImageCropArgs(cropType, tempImage, destination))
        }
    }
}
