/*
 * Wraps an optional pack id as a parcelable value so it can travel inside a fragment argument
 * bundle.
 */
package org.cyridex.aiart.presentation.features.avatars.step1className

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg

@Parcelize
data class AvatarsStep1ClassNameArgs(
    val packIdArg: PackIdArg?,
) : Parcelable
