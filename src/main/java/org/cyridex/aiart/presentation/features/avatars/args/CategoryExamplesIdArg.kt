package org.cyridex.aiart.presentation.features.avatars.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An example category's id inside a screen's arguments. */
@Parcelize
data class CategoryExamplesIdArg(val categoryId: String) : Parcelable
