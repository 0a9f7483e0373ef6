/*
 * Holds one image entry with its server name, preview path, sort position and optional crop, and
 * passes it between Android components as a Parcelable. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them, including an int marker that says whether a
 * CropRegion follows.
 */
package org.cyridex.aiart.models.dynamic

import android.os.Parcel
import android.os.Parcelable
import org.cyridex.aiart.models.CropRegion
import org.cyridex.aiart.models.ImageSource

data class DynamicImage(
    val serverIdName: String,
    val previewPath: String,
    val sortIndex: Int,
    val cropRegion: CropRegion? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        serverIdName = parcel.readString()!!,
        previewPath = parcel.readString()!!,
        sortIndex = parcel.readInt(),
        cropRegion = if (parcel.readInt() == 0) null else CropRegion.CREATOR.createFromParcel(parcel)
    )

    fun toImageLocal(): ImageSource.Local = ImageSource.Local(previewPath, cropRegion, serverIdName)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverIdName)
        parcel.writeString(previewPath)
        parcel.writeInt(sortIndex)
        // Writing 0 or 1 before the crop tells the reader whether to call CropRegion's creator at
        // all; without the marker a null crop could not be told apart from the bytes that follow.
        if (cropRegion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cropRegion.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DynamicImage> = object : Parcelable.Creator<DynamicImage> {
            override fun createFromParcel(parcel: Parcel): DynamicImage {
                return DynamicImage(parcel)
            }

            override fun newArray(size: Int): Array<DynamicImage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds an entry for a path the user chose, with an empty server name and sort index 0,
         * and no crop.
         */
        fun userImage(path: String) = DynamicImage(
            serverIdName = "",
            previewPath = path,
            sortIndex = 0,
        )
    }
}
