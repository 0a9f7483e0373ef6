/*
 * Enum of wildcard MIME types for image or video content, made Parcelable by writing the
 * constant's name and restoring it with valueOf.
 */
package org.cyridex.aiart.models

import android.os.Parcel
import android.os.Parcelable

enum class ContentMimeType(
    val type: String,
) : Parcelable {

    IMAGE(
        type = "image/*",
    ),

    VIDEO(
        type = "video/*",
    ),

    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    @Suppress("CreateParcelUsingConstructor")
    class Creator : Parcelable.Creator<ContentMimeType> {

        override fun createFromParcel(parcel: Parcel): ContentMimeType {
            // Throws if the string is null or names no constant, so the writer and reader must use
            // the same enum names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out ContentMimeType?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContentMimeType> = Creator()

    }

}
