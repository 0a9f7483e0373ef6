/*
 * Parcelable holder that carries the selfie inference parameters to the result screen.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.IInferParams

@Parcelize
data class SelfieResultArgs(
    val params: IInferParams.Selfie,
) : Parcelable
