/*
 * Holds the formatted price label shown on the avatar payment step.
 */
package org.cyridex.aiart.presentation.features.avatars.step3pay

data class PriceUi(val text: String)
