/*
 * Wraps the avatar pack id as a parcelable argument for the upload step screen.
 */
package org.cyridex.aiart.presentation.features.avatars.step4upload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg

@Parcelize
data class AvatarsStep4Args(
    val packIdArg: PackIdArg,
) : Parcelable
