/*
 * Sealed, so a when over EventUi must handle both TryFree and Cancel to be exhaustive.
 */
package org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone

/** The dialog's one-shot choices, reported back to the result screen. */
sealed interface EventUi {
    data object TryFree : EventUi
    data object Cancel : EventUi
}
