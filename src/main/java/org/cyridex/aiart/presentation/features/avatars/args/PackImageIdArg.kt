/*
 * Wraps a pack image's Long id as a Parcelable for a Bundle; toPackImageIdArgs builds it from a
 * Long.
 */
package org.cyridex.aiart.presentation.features.avatars.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A pack image id inside a screen's arguments. */
@Parcelize
data class PackImageIdArg(val avatarImageId: Long) : Parcelable

fun Long.toPackImageIdArgs(): PackImageIdArg = PackImageIdArg(this)
