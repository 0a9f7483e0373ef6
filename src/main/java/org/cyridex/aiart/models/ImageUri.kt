package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An image by its uri, such as a user's avatar. */
@Parcelize
data class ImageUri(val uri: String) : Parcelable
