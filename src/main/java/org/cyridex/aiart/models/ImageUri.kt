package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where an image is found: a content, file or web URI as a string. */
@Parcelize
data class ImageUri(val uri: String) : Parcelable
