/*
 * Carries the three pack identifiers that open the fullscreen preview and parcels them by hand,
 * handing each identifier's writing and reading to that identifier's own Parcelable code.
 */
package org.cyridex.aiart.presentation.features.avatars.results.fullscreen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg
import org.cyridex.aiart.presentation.features.avatars.args.PackImageIdArg
import org.cyridex.aiart.presentation.features.avatars.args.PackRequestIdArg

data class AvatarsPackFullscreenPreviewArgs(
    val packRequestIdArg: PackRequestIdArg,
    val packIdArg: PackIdArg,
    val packImageIdArg: PackImageIdArg
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarsPackFullscreenPreviewArgs> {
            // Reads the identifiers back in the same order that writeToParcel writes them. The
            // values sit one after another in the parcel with no keys, so changing only one of the
            // two orders would misread the data.
            override fun createFromParcel(parcel: Parcel) = AvatarsPackFullscreenPreviewArgs(
                packRequestIdArg = parcelableCreator<PackRequestIdArg>().createFromParcel(parcel),
                packIdArg = parcelableCreator<PackIdArg>().createFromParcel(parcel),
                packImageIdArg = parcelableCreator<PackImageIdArg>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<AvatarsPackFullscreenPreviewArgs>(size)
        }
    }

    /**
     * Reports no special contents, such as file descriptors, inside the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        packRequestIdArg.writeToParcel(parcel, flags)
        packIdArg.writeToParcel(parcel, flags)
        packImageIdArg.writeToParcel(parcel, flags)
    }
}
