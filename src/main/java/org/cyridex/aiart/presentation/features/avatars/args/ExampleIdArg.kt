/*
 * Wraps an example id as a Parcelable so it can travel in a Bundle; toExampleIdArg is the
 * shorthand for building it.
 */
package org.cyridex.aiart.presentation.features.avatars.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An avatar example's id inside a screen's arguments. */
@Parcelize
data class ExampleIdArg(val exampleId: String) : Parcelable

fun String.toExampleIdArg(): ExampleIdArg = ExampleIdArg(this)
