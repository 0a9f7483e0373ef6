/*
 * Describes an alert as a Parcelable, so it can be stored in a Bundle.
 */
package org.cyridex.aiart.presentation.navigation.models

import android.os.Parcelable

interface IAlertMessageUi : Parcelable {

    val fragmentResultKey: IFragmentResult.Key<*>?
    val titleMessage: String?
    val textMessage: String?
    val titleResId: Int
    val textResId: Int
    val cancellable: Boolean
    val btnPositive: Button
    val btnNegative: Button

    /**
     * Each button is either No or a Text label given by a resource id.
     */
    sealed class Button {
        object No : Button()
        data class Text(val resId: Int) : Button()
    }
}
