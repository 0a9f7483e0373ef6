/*
 * Carries the prompt, style and picture strings into the content-report dialog through a Bundle,
 * using a hand-written Parcelable implementation.
 */
package org.cyridex.aiart.presentation.common_dialogs.content_report

import android.os.Parcel
import android.os.Parcelable

data class ContentReportArgs(
    val prompt: String,
    val style: String,
    val picture: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prompt)
        parcel.writeString(style)
        parcel.writeString(picture)
    }


    companion object CREATOR : Parcelable.Creator<ContentReportArgs> {
        /**
         * Reads the fields in the same order writeToParcel wrote them; a null string fails the
         * non-null assertion and throws.
         */
        override fun createFromParcel(parcel: Parcel): ContentReportArgs =
            ContentReportArgs(
                prompt = parcel.readString()!!,
                style = parcel.readString()!!,
                picture = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ContentReportArgs?> = arrayOfNulls(size)
    }
}
