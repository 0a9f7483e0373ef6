/*
 * Models an editing error as either an unspecified case or a single string resource to display.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.annotation.StringRes

internal sealed interface ErrorStateUi {

    object Undefined : ErrorStateUi

    data class Message(
        @StringRes val messageResId: Int,
    ) : ErrorStateUi
}
