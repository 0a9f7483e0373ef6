/*
 * Only button is a ready Brush, running left to right. The rest are colour lists that callers turn
 * into brushes. backgroundBottom repeats one colour, so any gradient built from it draws flat.
 */
package org.cyridex.aiart.presentation.features.onboarding.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The native onboarding's gradients: colour lists, and the button's brush. */
object OnboardingGradientTokens {
    val button = Brush.horizontalGradient(listOf(Color(0xFFFFE29A), Color(0xFFFFB36B)))
    val text = listOf(Color(0xFFFFE29A), Color(0xFFD46AFF))
    val input = listOf(Color(0xFFD46AFF), Color(0xFF6A8BFF))
    val cardBorder = listOf(Color(0x59FFFFFF), Color(0x19FFFFFF))
    val backgroundBottom = listOf(Color(0xE60D0D0F), Color(0xE60D0D0F))
}
