/*
 * Parcelable arguments for the result screen; buildArgs wraps a path into a Bundle for navigation.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

import android.os.Parcelable
import androidx.core.os.bundleOf
import android.os.Bundle
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoveObjectsResultArgs(
    val path: String,
) : Parcelable {

    companion object {
        /**
         * The fragment reads the Parcelable back under this same key.
         */
        const val ARGS = "args"

        fun buildArgs(path: String): Bundle {
            return bundleOf(ARGS to RemoveObjectsResultArgs(path = path))
        }
    }
}
