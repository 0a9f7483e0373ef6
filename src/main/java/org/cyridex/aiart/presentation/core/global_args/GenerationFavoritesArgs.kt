/*
 * Parcelable argument with no fields, passed under the "args" key as a bare marker. Its parcel
 * form is a single int.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf

class GenerationFavoritesArgs() : Parcelable {

    companion object {
        const val ARGS: String = "args"

        fun buildArgs(): Bundle {
            return bundleOf(
                ARGS to GenerationFavoritesArgs()
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GenerationFavoritesArgs> = Creator()
    }

    class Creator : Parcelable.Creator<GenerationFavoritesArgs> {
        override fun createFromParcel(parcel: Parcel): GenerationFavoritesArgs {
            // The value is read and discarded so that the parcel position stays matched with the
            // one int written in writeToParcel.
            parcel.readInt()
            return GenerationFavoritesArgs()
        }

        override fun newArray(size: Int): Array<GenerationFavoritesArgs?> {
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
        // Writes a constant 1 that carries no data and exists only as the body read back in
        // createFromParcel.
        parcel.writeInt(1)
    }
}
