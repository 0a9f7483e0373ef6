/*
 * Parcelable navigation arguments carrying the baby making inference parameters to the result
 * screen.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.IInferParams

@Parcelize
data class BabyMakerResultArgs(
    val params: IInferParams.BabyMake,
) : Parcelable
