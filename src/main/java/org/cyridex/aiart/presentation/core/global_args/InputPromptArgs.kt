/*
 * Packs a prompt type, a generation type, an optional existing prompt and a destination into a
 * Bundle under one key, so they can be passed to a screen. writeToParcel and
 * Creator.createFromParcel must keep the same order: three Parcelable values, then the destination
 * as its name string. Only generateInputPrompt may be null; the first two are force-unwrapped on
 * read and throw if absent.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationType
import org.cyridex.aiart.models.GenerationTypePrompt

data class InputPromptArgs(
    val promptType: GenerationTypePrompt,
    val generationType: GenerationType,
    val generateInputPrompt: GenerateInputPrompt?,
    val destination: Destination,
) : Parcelable {
    enum class Destination {
        BACK_WITH_RESULT,
        GENERATION,
    }

    companion object {
        fun buildArgs(
            promptType: GenerationTypePrompt,
            generationType: GenerationType,
            generateInputPrompt: GenerateInputPrompt?,
            destination: Destination = Destination.BACK_WITH_RESULT,
        ): Bundle {
            return bundleOf(
                ARGS to InputPromptArgs(
                    promptType,
                    generationType,
                    generateInputPrompt,
                    destination
                )
            )
        }

        /**
         * Private, so only this class knows which Bundle key holds the arguments.
         */
        private const val ARGS = "args"

        @JvmField
        val CREATOR: Parcelable.Creator<InputPromptArgs> = Creator()
    }

    class Creator : Parcelable.Creator<InputPromptArgs> {
        override fun createFromParcel(parcel: Parcel): InputPromptArgs {
            // Reads in write order; valueOf throws IllegalArgumentException if the stored name
            // matches no Destination constant.
            return InputPromptArgs(
                parcel.readParcelable<GenerationTypePrompt>(InputPromptArgs::class.java.classLoader)!!,
                parcel.readParcelable<GenerationType>(InputPromptArgs::class.java.classLoader)!!,
                parcel.readParcelable<GenerateInputPrompt>(InputPromptArgs::class.java.classLoader),
                Destination.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<InputPromptArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeParcelable(promptType, flags)
            writeParcelable(generationType, flags)
            writeParcelable(generateInputPrompt, flags)
            // Stored by constant name, so renaming a Destination constant breaks reading values
            // parcelled under the old name.
            writeString(destination.name)
        }
    }
}
