/*
 * Parcelable prompt data; nsfwExist reads CriticalWords and gives false when the words object is
 * null or its nsfw list is empty.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The prompt the user typed for a generation, with the tag pack chosen beside it and the words
 * the prompt check marked as critical.
 */
@Parcelize
data class GenerateInputPrompt(
    val tagPackId: String?,
    val userPrompt: String,
    val critical: CriticalWords? = null,
) : Parcelable {

    /**
     * Only nsfw is read by nsfwExist; risky travels along but nothing in this file reads it.
     */
    @Parcelize
    data class CriticalWords(
        val nsfw: List<String>,
        val risky: List<String>,
    ) : Parcelable
}

/** True when the prompt check marked NSFW words. */
fun GenerateInputPrompt.CriticalWords?.nsfwExist(): Boolean = !this?.nsfw.isNullOrEmpty()
