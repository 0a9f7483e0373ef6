/*
 * Two Parcelable singleton outcomes, also usable wherever a BannerResults is expected.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * After a purchase: start anew, or keep the results already shown.
 */
sealed class ProResult : BannerResults, Parcelable {

    @Parcelize
    data object New : ProResult()

    @Parcelize
    data object WithSaveOldResult : ProResult()
}
