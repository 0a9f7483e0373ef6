/*
 * Four data-free singleton states; being sealed, a when over them needs no else branch.
 */
package org.cyridex.aiart.presentation.features.generation_result

sealed class ScreenStateUi {
    data object Default : ScreenStateUi()
    data object Loading : ScreenStateUi()
    data object Error : ScreenStateUi()
    data object Success : ScreenStateUi()
}
