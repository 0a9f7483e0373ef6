/*
 * Parcelable arguments for the skin step, carrying only the avatar pack id through navigation.
 */
package org.cyridex.aiart.presentation.features.avatars.step1skin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg

@Parcelize
data class AvatarsStep1SkinArgs(
    val packIdArg: PackIdArg,
) : Parcelable
