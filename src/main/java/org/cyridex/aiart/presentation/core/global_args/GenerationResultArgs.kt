/*
 * Parcelable argument holding a message id and a string id, stored under the "args" key. Fields
 * are written and read as a long, then a string.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf

data class GenerationResultArgs(
    val messageId: Long,
    val fieldId: String,
) : Parcelable {

    companion object {
        const val ARGS: String = "args"

        @JvmField
        val CREATOR: Parcelable.Creator<GenerationResultArgs> = Creator()

        /**
         * The fileId parameter is stored in the fieldId property.
         */
        fun buildArgs(messageId: Long, fileId: String): Bundle {
            return bundleOf(
                ARGS to GenerationResultArgs(
                    messageId = messageId,
                    fieldId = fileId,
                )
            )
        }
    }

    class Creator : Parcelable.Creator<GenerationResultArgs> {
        override fun createFromParcel(parcel: Parcel): GenerationResultArgs {
            // Reads the long before the string, matching writeToParcel; the !! throws if the
            // string slot holds null.
            return GenerationResultArgs(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GenerationResultArgs?> {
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
        parcel.writeLong(messageId)
        parcel.writeString(fieldId)
    }
}
