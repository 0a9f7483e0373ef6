/*
 * Parcelable navigation arguments for the style step, carrying only the pack being built.
 */
package org.cyridex.aiart.presentation.features.avatars.step1style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg

@Parcelize
data class AvatarsStep1StyleArgs(
    val packIdArg: PackIdArg,
) : Parcelable
