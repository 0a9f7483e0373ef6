/*
 * Wraps one Type value in a Bundle under the key "args". Type is itself Parcelable and writes only
 * its constant name. OnboardingArgs hands both directions to Type, so its parcel holds just that
 * string. Reading any name other than ONBOARDING throws IllegalArgumentException, and a null
 * string throws from the !! check.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf

class OnboardingArgs(
    val type: Type,
) : Parcelable {
    enum class Type : Parcelable {
        ONBOARDING;

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = Creator()
        }

        class Creator : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                return Type.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(name)
            }
        }
    }

    companion object {
        fun buildArgs(
            type: Type,
        ): Bundle {
            return bundleOf(
                ARGS to OnboardingArgs(type)
            )
        }

        const val ARGS = "args"

        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingArgs> = Creator()
    }

    class Creator : Parcelable.Creator<OnboardingArgs> {
        override fun createFromParcel(parcel: Parcel): OnboardingArgs {
            return OnboardingArgs(
                Type.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OnboardingArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Writes Type's content inline rather than through writeParcelable, so no class name
            // is stored and reading must call Type.CREATOR directly, as the Creator here does.
            type.writeToParcel(this, flags)
        }
    }
}
