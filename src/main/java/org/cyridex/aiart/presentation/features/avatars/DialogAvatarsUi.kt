/*
 * Closed set of dialog states: a failure dialog or no dialog.
 */
package org.cyridex.aiart.presentation.features.avatars

sealed class DialogAvatarsUi {
    data object SomethingFail : DialogAvatarsUi()

    data object Nothing : DialogAvatarsUi()
}
