/*
 * Holds a list of points, a float size and an erase flag, with generated Parcelable and kotlinx
 * serialization support.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ImageEditorShape(
    val shapeCoordinates: List<PointF>,
    val shapeSize: Float,
    val isEraseMode: Boolean,
) : Parcelable
