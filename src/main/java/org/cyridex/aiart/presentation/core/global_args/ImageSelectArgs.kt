/*
 * Wraps the requesting flow in a Parcelable and packs it into a Bundle under ARGS, so the picker
 * reads it back by that key.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/** Which flow asked the gallery picker for an image; the picked image comes back as its success type. */
@Parcelize
data class ImageSelectArgs(
    val destination: Destination,
) : Parcelable {

    enum class Destination {
        GENERATION,
        SELFIE,
        BABY_MAKER,
        REMOVE_OBJECTS,
    }

    companion object {
        const val ARGS: String = "args"

        /**
         * The resulting Bundle has one entry, keyed by ARGS.
         */
        fun buildArgs(destination: Destination): Bundle = bundleOf(ARGS to ImageSelectArgs(destination))
    }
}
