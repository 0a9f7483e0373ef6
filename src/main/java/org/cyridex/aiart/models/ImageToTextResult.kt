/*
 * Three Parcelable outcomes. Only Success carries data; Error and Cancel are singletons.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The image-to-text dialog's answer: the recognised prompt, an error, or nothing.
 */
sealed interface ImageToTextResult : Parcelable {

    @Parcelize
    data class Success(val prompt: String) : ImageToTextResult

    @Parcelize
    data object Error : ImageToTextResult

    @Parcelize
    data object Cancel : ImageToTextResult
}
