/*
 * Carries the favorite result viewer's arguments through a Bundle as one Parcelable.
 */
package org.cyridex.aiart.presentation.features.favorites.results

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/** The favorite opened in the result viewer: its chat message and the file's place in that message. */
@Parcelize
data class GenerationFavoriteResultArgs(
    val parentMessageId: Long,
    val parentMessageResultPosition: Int,
) : Parcelable {

    companion object {
        /**
         * The reader must take the value from the Bundle under this same key.
         */
        const val ARGS: String = "args"

        /**
         * Builds the object and stores it under ARGS.
         */
        fun buildArgs(parentMessageId: Long, parentMessageResultPosition: Int): Bundle =
            bundleOf(ARGS to GenerationFavoriteResultArgs(parentMessageId, parentMessageResultPosition))
    }
}
