/*
 * Carries a feed item's path and prompt between screens as a Parcelable, writing both strings in a
 * fixed order and reading them back in that same order.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import android.os.Parcel
import android.os.Parcelable

data class InspireFeedItemArgs(
    val path: String,
    val prompt: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireFeedItemArgs> =
            object : Parcelable.Creator<InspireFeedItemArgs> {
                // Reads must follow writeToParcel's order, path then prompt; the !! throws if
                // either string comes back null.
                override fun createFromParcel(parcel: Parcel) = InspireFeedItemArgs(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<InspireFeedItemArgs?>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(prompt)
    }
}
