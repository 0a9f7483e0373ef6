/*
 * Parcelable navigation arguments holding one category examples id; categoryIdArg reads through to
 * that same field and adds nothing to the parcel.
 */
package org.cyridex.aiart.presentation.features.avatars.examples.category

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.CategoryExamplesIdArg

@Parcelize
data class AvatarsCategoryExamplesArgs(
    val categoryExamplesIdArg: CategoryExamplesIdArg,
) : Parcelable {
    @IgnoredOnParcel
    val categoryIdArg: CategoryExamplesIdArg get() = categoryExamplesIdArg
}
