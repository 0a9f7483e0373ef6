/*
 * Holds an alert's title, text and button string resource ids as a Parcelable.
 */
package org.cyridex.aiart.presentation.uikit.dialogs.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomAlertMessageUi(
    val titleResId: Int,
    val textResId: Int,
    val buttonTextResId: Int,
) : Parcelable
