/*
 * Fixed ARGB colours. The first byte is alpha, so textWhite50 is white at roughly half opacity.
 */
package org.cyridex.aiart.presentation.features.onboarding.theme

import androidx.compose.ui.graphics.Color

/** The native onboarding's colours. */
object OnboardingColorTokens {
    val textBlack = Color(0xFF0D0D0F)
    val textWhite = Color(0xFFFFFFFF)
    val textWhite50 = Color(0x80FFFFFF)
    val backgroundInput = Color(0xFF1E2024)
    val backgroundCards = Color(0xE61E2024)
}
