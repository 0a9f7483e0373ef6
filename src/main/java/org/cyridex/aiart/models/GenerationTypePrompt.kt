/*
 * Parcelable, so the positive or negative choice can travel inside a Bundle.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which of the two prompts a text belongs to. */
@Parcelize
enum class GenerationTypePrompt : Parcelable {
    POSITIVE,
    NEGATIVE,
}
