/*
 * Represents the kinds of image crop request as a sealed set of Parcelable cases, each of which
 * writes and reads its own parcel data by hand. Singleton cases write one placeholder int, which
 * their creator reads and ignores before returning the same instance. Data cases write their
 * fields as ints and build a new instance from them. No subtype tag is written here, so a parcel
 * must be read back through the CREATOR of the same case, with fields read in the order they were
 * written.
 */
package org.cyridex.aiart.models

import android.os.Parcel
import android.os.Parcelable

sealed class ImageCropType : Parcelable {

    data object RemoveObjects : ImageCropType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder entry that createFromParcel consumes; its value is ignored on read.
            dest.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RemoveObjects> = object : Parcelable.Creator<RemoveObjects> {

            override fun createFromParcel(source: Parcel): RemoveObjects {
                // Reads past the placeholder so the parcel position stays aligned for any entries
                // that follow.
                source.readInt()
                return RemoveObjects
            }

            override fun newArray(size: Int): Array<RemoveObjects?> = arrayOfNulls(size)
        }
    }

    data object Generation : ImageCropType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Generation> = object : Parcelable.Creator<Generation> {

            override fun createFromParcel(source: Parcel): Generation {
                source.readInt()
                return Generation
            }

            override fun newArray(size: Int): Array<Generation?> = arrayOfNulls(size)
        }
    }

    data class BabyMaker(
        val position: Int,
    ) : ImageCropType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
        }

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<BabyMaker> = object : Parcelable.Creator<BabyMaker> {

                override fun createFromParcel(source: Parcel): BabyMaker {
                    return BabyMaker(
                        position = source.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<BabyMaker?> = arrayOfNulls(size)
            }
        }
    }

    data class Selfie(
        val isAvailableGender: Boolean,
        val inputImageSize: Int,
    ) : ImageCropType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Boolean is stored as an int: true becomes 1 and false becomes 0. On read, any
            // nonzero value counts as true.
            dest.writeInt(if (isAvailableGender) 1 else 0)
            dest.writeInt(inputImageSize)
        }

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Selfie> = object : Parcelable.Creator<Selfie> {

                // Fields are read in write order, flag first and then size. For example, written
                // values 1 and 512 give Selfie(true, 512).
                override fun createFromParcel(source: Parcel): Selfie {
                    return Selfie(
                        isAvailableGender = source.readInt() != 0,
                        inputImageSize = source.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Selfie?> = arrayOfNulls(size)
            }
        }
    }
}
