/*
 * A singleton no-argument function that does nothing when invoked.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

internal object AccentSmallButtonLambda1_1_2_1 : () -> Unit {
    override fun invoke() = Unit
}
