/*
 * Parcelable holder for the prompt id passed in a fragment Bundle.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InspireFeaturedItemArgs(
    val promptId: String,
) : Parcelable
