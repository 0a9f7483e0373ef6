/*
 * Wraps an ImageSource in a Parcelable argument object so it can travel inside a Bundle. buildArgs
 * stores it under ARGS, and CREATOR rebuilds it from the parcel that writeToParcel fills.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.i2t

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.ImageSource

data class ImageToTextArgs(
    val imageSource: ImageSource,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageSource, flags)
    }

    companion object {

        /**
         * Bundle key that buildArgs uses to store the instance; code that reads the arguments back
         * must use this same key.
         */
        const val ARGS = "args"

        @JvmField
        val CREATOR: Parcelable.Creator<ImageToTextArgs> =
            object : Parcelable.Creator<ImageToTextArgs> {
                override fun createFromParcel(parcel: Parcel): ImageToTextArgs {
                    // Reads the one parcelable that writeToParcel wrote; the non-null assertion
                    // throws if the parcel held null.
                    return ImageToTextArgs(
                        imageSource = parcel.readParcelable<ImageSource>(
                            ImageToTextArgs::class.java.classLoader,
                        )!!,
                    )
                }

                override fun newArray(size: Int): Array<ImageToTextArgs?> {
                    return arrayOfNulls(size)
                }
            }

        fun buildArgs(
            imageSource: ImageSource,
        ): Bundle {
            return ImageToTextArgs(
                imageSource = imageSource,
            ).run {
                bundleOf(
                    ARGS to this@run,
                )
            }
        }
    }
}
