/*
 * Parcelable argument naming a banner placement plus a flag to skip the enter animation, stored
 * under the "args" key by buildArgs. The outer writeToParcel calls the enum's writeToParcel
 * inline, not writeParcelable, so no class header is written. That is why Creator reads the enum
 * by calling PlacementId.CREATOR directly on the same parcel. The enum is stored by its constant
 * name, not its ordinal.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf

data class DynamicBannerArg(
    val placementId: PlacementId,
    val disableEnterAnimation: Boolean = false,
) : Parcelable {

    companion object {
        const val ARGS: String = "args"

        @JvmField
        val CREATOR: Parcelable.Creator<DynamicBannerArg> = Creator()

        fun buildArgs(
            placementId: PlacementId,
            disableEnterAnimation: Boolean = false,
        ): Bundle {
            return bundleOf(
                ARGS to DynamicBannerArg(
                    placementId = placementId,
                    disableEnterAnimation = disableEnterAnimation
                )
            )
        }
    }

    class Creator : Parcelable.Creator<DynamicBannerArg> {
        override fun createFromParcel(parcel: Parcel): DynamicBannerArg {
            // Order must match writeToParcel: the placement name string first, then the animation
            // int.
            return DynamicBannerArg(
                PlacementId.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DynamicBannerArg?> {
            return arrayOfNulls(size)
        }
    }

    enum class PlacementId : Parcelable {
        ONBOARDING,
        WATERMARK_OFF,
        PRO_TAP,
        GENERATE_PAID_STYLES,
        PREVIEW_PAID_STYLES,
        LIMIT_GENERATION,
        LIMIT_GENERATION_BTN_CLICKED,
        AD_BANNER,
        ADDITIONAL_RESULTS,
        REMOVE_ADS,
        NO_REWARDED,
        SELFIE_PRO_TAP,
        SELFIE_TRY_ALSO;

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlacementId> = Creator()
        }

        class Creator : Parcelable.Creator<PlacementId> {
            override fun createFromParcel(parcel: Parcel): PlacementId {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // !! throws on a null string.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PlacementId?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writing name keeps a parcel readable even if constants are reordered, but not if one is
         * renamed.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        placementId.writeToParcel(parcel, flags)
        // Written after the placement string, so it is read second; 1 is true and 0 is false.
        parcel.writeInt(if (disableEnterAnimation) 1 else 0)
    }
}
