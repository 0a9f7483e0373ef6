/*
 * Carries the image source into the problems dialog as a Parcelable.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.problems

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.ImageSource

@Parcelize
data class CustomAvatarsProblemsArgs(
    val imageSource: ImageSource,
) : Parcelable {

    companion object {
        /**
         * The fragment reads its arguments back with this same key.
         */
        const val ARGS = "args"

        /**
         * Wraps the source in the Parcelable and stores it under ARGS, ready to become fragment
         * arguments.
         */
        internal fun buildArgs(imageSource: ImageSource): Bundle {
            val args = CustomAvatarsProblemsArgs(
                imageSource = imageSource,
            )
            return bundleOf(ARGS to args)
        }
    }
}
