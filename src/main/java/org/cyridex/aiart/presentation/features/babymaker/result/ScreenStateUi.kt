/*
 * The four states the result screen can be in, each a singleton with no data.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

sealed interface ScreenStateUi {
    data object Loading : ScreenStateUi
    data object Error : ScreenStateUi
    data object Success : ScreenStateUi
    data object Default : ScreenStateUi
}
