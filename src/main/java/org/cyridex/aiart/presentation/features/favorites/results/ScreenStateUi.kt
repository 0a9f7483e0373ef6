/*
 * A closed set of four screen states, so an exhaustive when over them needs no else branch.
 */
package org.cyridex.aiart.presentation.features.favorites.results

sealed class ScreenStateUi {
    data object Default : ScreenStateUi()
    data object Loading : ScreenStateUi()
    data object Success : ScreenStateUi()
    data object Error : ScreenStateUi()
}
