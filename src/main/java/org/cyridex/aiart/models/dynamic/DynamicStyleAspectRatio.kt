/*
 * Lists the aspect ratios a style may use, each with a label and a numeric ratio, and parcels a
 * constant by its name.
 */
package org.cyridex.aiart.models.dynamic

import android.os.Parcel
import android.os.Parcelable

enum class DynamicStyleAspectRatio(
    val value: String,
    val ratio: Float,
) : Parcelable {
    RATIO_1_1("1:1", 1.0f),
    RATIO_2_3("2:3", 0.68359375f);

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicStyleAspectRatio> = object : Parcelable.Creator<DynamicStyleAspectRatio> {
            override fun createFromParcel(parcel: Parcel): DynamicStyleAspectRatio {
                // valueOf throws if the written name matches no constant, so renaming a constant
                // breaks reading parcels written under the old name.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<DynamicStyleAspectRatio>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
