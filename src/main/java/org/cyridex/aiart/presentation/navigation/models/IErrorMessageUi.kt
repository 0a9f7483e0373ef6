/*
 * Describes an error message as a Parcelable built from resource ids, with a single positive
 * button.
 */
package org.cyridex.aiart.presentation.navigation.models

import android.os.Parcelable

interface IErrorMessageUi : Parcelable {

    /** Resource title message id */
    val titleResId: Int
    val textResId: Int
    val btnPositive: Button

    sealed class Button {
        object No : Button()
        data class Text(val resId: Int) : Button()
    }
}
