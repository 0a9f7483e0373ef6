package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The content the user picked in the gallery picker.
 */
@Parcelize
data class ContentResult(
    val contents: List<ImageSource>,
) : Parcelable
