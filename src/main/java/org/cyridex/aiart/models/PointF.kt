/*
 * A float x/y point that can travel in Android Parcels and through kotlinx serialization.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PointF(
    val x: Float,
    val y: Float
) : Parcelable
