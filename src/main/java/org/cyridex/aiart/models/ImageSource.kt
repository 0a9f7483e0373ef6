/*
 * Parcelable image sources written by hand. Each subclass has its own CREATOR and writes its
 * fields in a fixed order, and its reader must repeat that order. Local writes a 0/1 flag before
 * the optional crop region. Remote writes a single string. A reader must know the concrete
 * subclass, because the sealed parent has no CREATOR.
 */
package org.cyridex.aiart.models

import android.os.Parcel
import android.os.Parcelable

/**
 * An image on this device (a file path, with the crop and the server's name for it where known)
 * or one at a url.
 */
sealed class ImageSource : Parcelable {

    data class Local(
        val localPath: String,
        val cropRegion: CropRegion? = null,
        val serverIdName: String? = null,
    ) : ImageSource() {

        /**
         * Reads fields in the order they were written: path, then the flag, then the crop region
         * only when the flag is 1, then serverIdName. A null path throws.
         */
        constructor(parcel: Parcel) : this(
            localPath = parcel.readString()!!,
            cropRegion = if (parcel.readInt() == 0) null else CropRegion.CREATOR.createFromParcel(parcel),
            serverIdName = parcel.readString(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(localPath)
            // The flag tells the reader whether crop fields follow. Without it, a null region
            // could not be told apart from the data that comes after it.
            if (cropRegion == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                cropRegion.writeToParcel(parcel, flags)
            }
            parcel.writeString(serverIdName)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Local> = object : Parcelable.Creator<Local> {
                override fun createFromParcel(parcel: Parcel): Local = Local(parcel)
                override fun newArray(size: Int): Array<Local?> = arrayOfNulls(size)
            }
        }
    }

    data class Remote(
        val urlPath: String,
    ) : ImageSource() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(urlPath)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Remote> = object : Parcelable.Creator<Remote> {
                // A null url string throws on the non-null assertion.
                override fun createFromParcel(parcel: Parcel): Remote = Remote(parcel.readString()!!)
                override fun newArray(size: Int): Array<Remote?> = arrayOfNulls(size)
            }
        }
    }
}
