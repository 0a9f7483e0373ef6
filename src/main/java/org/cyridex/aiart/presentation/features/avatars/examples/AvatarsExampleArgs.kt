/*
 * Parcelable screen arguments: the example to show, and whether it was opened from the main screen
 * (false by default).
 */
package org.cyridex.aiart.presentation.features.avatars.examples

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.features.avatars.args.ExampleIdArg

@Parcelize
data class AvatarsExampleArgs(
    val exampleIdArg: ExampleIdArg,
    val fromMainScreen: Boolean = false,
) : Parcelable
