/*
 * Gathers the text styles of the Compose theme into one immutable value whose fields default to
 * the matching TypographyTokens, and exposes it through LocalTypography. Screens read the current
 * set from the composition. A provider can supply a copy with some styles replaced, because copy
 * keeps every other field at its current value.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import org.cyridex.aiart.presentation.uikit.theme.tokens.TypographyTokens

@Immutable
data class Typography(
    val roboto28Bold: TextStyle = TypographyTokens.Roboto28Bold,
    val roboto20Bold: TextStyle = TypographyTokens.Roboto20Bold,
    val roboto20Medium: TextStyle = TypographyTokens.Roboto20Medium,
    val roboto17Bold: TextStyle = TypographyTokens.Roboto17Bold,
    val roboto17Regular: TextStyle = TypographyTokens.Roboto17Regular,
    val roboto15Bold: TextStyle = TypographyTokens.Roboto15Bold,
    val roboto15Regular: TextStyle = TypographyTokens.Roboto15Regular,
    val roboto14Bold: TextStyle = TypographyTokens.Roboto14Bold,
    val roboto14Regular: TextStyle = TypographyTokens.Roboto14Regular,
    val roboto13Bold: TextStyle = TypographyTokens.Roboto13Bold,
    val roboto13Regular: TextStyle = TypographyTokens.Roboto13Regular,
    val roboto12Bold: TextStyle = TypographyTokens.Roboto12Bold,
    val roboto12Regular: TextStyle = TypographyTokens.Roboto12Regular,
    val onboardingRoboto24Bold: TextStyle = TypographyTokens.OnboardingRoboto24Bold,
    val onboardingRoboto22Bold: TextStyle = TypographyTokens.OnboardingRoboto22Bold,
    val onboardingRoboto20Medium: TextStyle = TypographyTokens.OnboardingRoboto20Medium,
    val onboardingRoboto20Regular: TextStyle = TypographyTokens.OnboardingRoboto20Regular,
    val onboardingRoboto18Light: TextStyle = TypographyTokens.OnboardingRoboto18Light,
    val onboardingRoboto14Regular: TextStyle = TypographyTokens.OnboardingRoboto14Regular,
    val onboardingRoboto13Light: TextStyle = TypographyTokens.OnboardingRoboto13Light,
    val onboardingRoboto13Regular: TextStyle = TypographyTokens.OnboardingRoboto13Regular,
)

val LocalTypography = staticCompositionLocalOf { Typography() }
