/*
 * Parcelable arguments of the selfie video screen, where the thumbnail URL may be absent.
 */
package org.cyridex.aiart.presentation.features.selfie.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfieVideoArgs(
    val selfieId: String,
    val videoUrl: String,
    val thumbnailUrl: String?,
) : Parcelable
