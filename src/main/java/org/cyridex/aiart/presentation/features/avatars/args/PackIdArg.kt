/*
 * Carries a pack id as a plain Long in arguments, and converts between it and AvatarPackId in both
 * directions.
 */
package org.cyridex.aiart.presentation.features.avatars.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.avatar.AvatarPackId

/** A pack id inside a screen's arguments. */
@Parcelize
data class PackIdArg(val id: Long) : Parcelable {
    val avatarPackId: AvatarPackId get() = AvatarPackId(id)
}

fun Long.toPackIdArg(): PackIdArg = PackIdArg(this)

fun AvatarPackId.toPackIdArg(): PackIdArg = PackIdArg(value)
