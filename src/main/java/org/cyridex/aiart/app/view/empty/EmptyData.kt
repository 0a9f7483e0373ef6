/*
 * Holds one string that can be serialized with kotlinx and passed as a Parcelable; @EncodeDefault
 * writes the field even when it still has its default.
 */
package org.cyridex.aiart.app.view.empty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class EmptyData(@EncodeDefault val data: String = "SOME_DATA") : Parcelable
