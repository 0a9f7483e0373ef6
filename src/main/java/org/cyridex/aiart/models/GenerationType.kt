/*
 * Parcelable enum of the text-to-text and image-to-image generation kinds.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class GenerationType : Parcelable {
    TEXT_TO_TEXT,
    IMAGE_TO_IMAGE,
}
