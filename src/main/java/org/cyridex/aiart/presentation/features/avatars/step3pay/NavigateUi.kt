/*
 * Navigation outcomes of the payment step, mapped from billing product state.
 */
package org.cyridex.aiart.presentation.features.avatars.step3pay

sealed class NavigateUi {
    object Nothing : NavigateUi()
    object Error : NavigateUi()
    object NextStep : NavigateUi()
}
