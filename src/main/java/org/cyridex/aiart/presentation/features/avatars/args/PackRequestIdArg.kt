/*
 * Stores a pack request id as its String value so it can be parcelled; toPackRequestIdArg unwraps
 * an AvatarPackRequestId into it.
 */
package org.cyridex.aiart.presentation.features.avatars.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

/** A pack request id inside a screen's arguments. */
@Parcelize
data class PackRequestIdArg(val avatarPackRequestId: String) : Parcelable

fun AvatarPackRequestId.toPackRequestIdArg(): PackRequestIdArg = PackRequestIdArg(value)
