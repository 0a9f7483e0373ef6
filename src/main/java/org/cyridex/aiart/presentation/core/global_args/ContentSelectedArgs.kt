/*
 * Carries a content MIME type and a single-content flag as a Parcelable argument. Instances are
 * made only through buildArgs, which stores one under the "args" key. writeToParcel and Creator
 * must keep the same field order.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.ContentMimeType

class ContentSelectedArgs private constructor(
    val mimeType: ContentMimeType,
    val isSingleContent: Boolean,
) : Parcelable {

    companion object {
        const val ARGS: String = "args"

        fun buildArgs(mimeType: ContentMimeType, isSingleContent: Boolean): Bundle {
            return bundleOf(
                ARGS to ContentSelectedArgs(mimeType, isSingleContent)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ContentSelectedArgs> = Creator()
    }

    class Creator : Parcelable.Creator<ContentSelectedArgs> {
        override fun createFromParcel(parcel: Parcel): ContentSelectedArgs {
            // Reads in write order: first the nested mimeType Parcelable, then an int where any
            // nonzero value means true. The !! throws if the parcel held null in that slot.
            return ContentSelectedArgs(
                parcel.readParcelable(ContentSelectedArgs::class.java.classLoader)!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ContentSelectedArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeParcelable(mimeType, flags)
        // Booleans go out as 1 or 0 so they can be read back with readInt.
        parcel.writeInt(if (isSingleContent) 1 else 0)
    }
}
