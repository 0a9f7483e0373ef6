/*
 * Four singleton states, closed by the sealed interface, so a when over them is exhaustive.
 */
package org.cyridex.aiart.presentation.features.selfie.result

sealed interface ScreenStateUi {
    data object Default : ScreenStateUi
    data object Loading : ScreenStateUi
    data object Success : ScreenStateUi
    data object Error : ScreenStateUi
}
