/*
 * Closed set of rating dialog states: questions, stars, or nothing shown.
 */
package org.cyridex.aiart.presentation.features.avatars

sealed class DialogAvatarRateUi {
    data object Questions : DialogAvatarRateUi()
    data object Stars : DialogAvatarRateUi()
    data object Nothing : DialogAvatarRateUi()
}
