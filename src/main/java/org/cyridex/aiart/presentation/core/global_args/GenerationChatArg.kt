/*
 * Bundles the generation chat's arguments under the key "args". Any of the four fields may be
 * null.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationImage
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio

/** The generation chat's arguments: a prompt to put in its input (a featured one or the prompt editor's), a favorite to show or a cropped image to attach. */
@Parcelize
data class GenerationChatArg(
    val insertPrompt: InsertPrompt? = null,
    val favoriteIdArg: Long? = null,
    val insertImageResult: GenerationImage? = null,
    val inputPrompt: GenerateInputPrompt? = null,
) : Parcelable {

    @Parcelize
    data class InsertPrompt(
        val positivePrompt: String,
        val negativePrompt: String?,
        val styleId: String,
        val aspectRatio: DynamicStyleAspectRatio,
    ) : Parcelable

    companion object {
        const val ARGS = "args"

        /**
         * Fills only insertPrompt; the other fields stay null.
         */
        fun buildArgs(insertPrompt: InsertPrompt): Bundle =
            bundleOf(ARGS to GenerationChatArg(insertPrompt = insertPrompt))
    }
}

/**
 * Shortcut for buildArgs, so a prompt can be turned into arguments directly.
 */
fun GenerationChatArg.InsertPrompt.toBundle(): Bundle = GenerationChatArg.buildArgs(this)
