/*
 * Carries a pack request id and a list position as a Parcelable for passing through fragment
 * arguments.
 */
package org.cyridex.aiart.presentation.features.avatars.results.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.PackRequestIdArg

@Parcelize
data class AvatarsResultsArgs(
    val packRequestIdArg: PackRequestIdArg,
    val position: Int,
) : Parcelable
