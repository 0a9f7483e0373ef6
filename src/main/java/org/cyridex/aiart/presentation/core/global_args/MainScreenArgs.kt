/*
 * Marks the main screen in a Bundle under the key "args" but carries no data. writeToParcel writes
 * the int 1 and createFromParcel reads and discards one int, so the two must change together.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf

class MainScreenArgs : Parcelable {
    companion object {
        fun buildArgs(): Bundle {
            val args = MainScreenArgs()

            return bundleOf(ARGS to args)
        }

        const val ARGS = "args"

        @JvmField
        val CREATOR: Parcelable.Creator<MainScreenArgs> = Creator()
    }

    class Creator : Parcelable.Creator<MainScreenArgs> {
        override fun createFromParcel(parcel: Parcel): MainScreenArgs {
            parcel.readInt()
            return MainScreenArgs()
        }

        override fun newArray(size: Int): Array<MainScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(1)
        }
    }
}
