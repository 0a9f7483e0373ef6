/*
 * Rectangle bounds passed between Android components as a Parcelable: the Creator reads back the
 * four ints in the same fixed order they are written.
 */
package org.cyridex.aiart.models

import android.os.Parcel
import android.os.Parcelable

data class CropRegion(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(left)
        writeInt(top)
        writeInt(right)
        writeInt(bottom)
    }

    @Suppress("CreateParcelUsingConstructor")
    class Creator : Parcelable.Creator<CropRegion> {

        override fun createFromParcel(parcel: Parcel): CropRegion = parcel.run {
            // Named arguments are evaluated in source order, so the reads match the left, top,
            // right, bottom write order; reordering either side would swap edges.
            CropRegion(
                left = readInt(),
                top = readInt(),
                right = readInt(),
                bottom = readInt()
            )
        }

        override fun newArray(size: Int): Array<out CropRegion?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CropRegion> = Creator()

    }

}
