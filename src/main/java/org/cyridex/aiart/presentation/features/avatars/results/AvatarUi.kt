/*
 * Models the items of the avatar results screen as one sealed hierarchy: avatar tiles and header
 * entries for the pack request state and pack name. An avatar tile is either a placeholder still
 * in progress or a downloaded image with an optional upscaled variant. Downloaded keeps both
 * images private and exposes only the one picked by its flag.
 */
package org.cyridex.aiart.presentation.features.avatars.results

import org.cyridex.aiart.presentation.uikit.util.ImageUi

sealed interface AvatarUi {
    sealed interface Avatar : AvatarUi {
        val id: Long
        val packId: Long

        data class InProgress(
            override val id: Long,
            override val packId: Long,
        ) : Avatar

        data class Downloaded(
            override val id: Long,
            override val packId: Long,
            private val image: ImageUi,
            private val imageUpScaled: ImageUi,
            val isUpScaledSelected: Boolean,
        ) : Avatar {

            /**
             * Reads isUpScaledSelected on each access, so switching images means copying the data
             * class with a new flag value.
             */
            val selectedImage: ImageUi
                get() = if (isUpScaledSelected) {
                    imageUpScaled
                } else {
                    image
                }

            /**
             * Checks only whether an upscaled image exists, whatever isUpScaledSelected says.
             */
            fun haveUpScaledImage(): Boolean {
                return imageUpScaled != ImageUi.NoImage
            }
        }
    }

    sealed class HeaderInfo(open val packRequestId: String) : AvatarUi {
        /**
         * Default carries an empty request id.
         */
        data object Default : HeaderInfo("")
        data class InProgress(override val packRequestId: String) : HeaderInfo(packRequestId)
        data class PartiallySuccess(override val packRequestId: String) : HeaderInfo(packRequestId)
        data class Success(override val packRequestId: String) : HeaderInfo(packRequestId)
    }

    sealed interface HeaderName : AvatarUi {
        val name: String

        data class Default(override val name: String) : HeaderName

        data class InProgress(
            override val name: String,
            val packTime: String,
        ) : HeaderName

        data class Success(
            override val name: String,
            val packRequestId: String,
            val packId: Long,
        ) : HeaderName
    }
}
