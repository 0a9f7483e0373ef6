/*
 * Public keys for text styles, each named by font, size and weight, with a separate onboarding set
 * after the main one.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

public enum class TypographyKeyTokens {
    Roboto28Bold,
    Roboto20Bold,
    Roboto20Medium,

    Roboto17Bold,
    Roboto17Regular,

    Roboto15Bold,
    Roboto15Regular,

    Roboto13Bold,
    Roboto13Regular,

    Roboto12Bold,
    Roboto12Regular,

    Roboto11Bold,

    Roboto10Regular,

    // Onboarding Text Styles
    OnboardingRoboto36Black,
    /**
     * Onboarding keys follow no size order, and some repeat a main-set font, size and weight, such
     * as OnboardingRoboto28Bold.
     */
    OnboardingRoboto22Light,
    OnboardingRoboto24Bold,
    OnboardingRoboto18Light,
    OnboardingRoboto13Light,
    OnboardingRoboto20Medium,
    OnboardingRoboto36ExtraBold,
    OnboardingRoboto20Light,
    OnboardingRoboto20Bold,
    OnboardingRoboto13Regular,
    OnboardingRoboto28Bold,
    OnboardingRoboto14Regular,
    OnboardingRoboto16Medium,
}
