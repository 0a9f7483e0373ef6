/*
 * Defines a sealed set of limit outcomes implementing BannerResults, each leaf a parcelable data
 * object singleton, so a result can travel through a Parcel and be matched by type.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LimitResult : BannerResults {

    sealed class Canceled : LimitResult() {

        @Parcelize
        data object Simple : Canceled(), Parcelable

        @Parcelize
        data object NextStep : Canceled(), Parcelable
    }

    sealed class SuccessPurchase : LimitResult() {

        @Parcelize
        data object Simple : Canceled(), Parcelable

        @Parcelize
        data object NextStep : Canceled(), Parcelable
    }
}
