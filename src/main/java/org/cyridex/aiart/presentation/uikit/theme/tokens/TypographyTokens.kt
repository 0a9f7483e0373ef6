/*
 * Defines a fixed set of Compose text styles. Each one copies the shared DefaultTextStyle and
 * changes only font weight, font size and, for some, line height. The members split into a general
 * set and a set prefixed Onboarding, and neither set refers to the other. Every field is an
 * immutable val that callers read directly, with no mutable state and no required call order.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As a Kotlin object, the styles are created once on first access and then reused by every caller.
 */
object TypographyTokens {

    /**
     * Attributes not passed to copy, such as family and style, come from DefaultTextStyle. Line
     * height is left unspecified there, so entries without lineHeight use the text layout's
     * default spacing.
     */
    val Roboto28Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp
    )

    /**
     * A line height of 24 over a size of 20 gives a 1.2 ratio, so two lines take 48 sp of height.
     */
    val Roboto20Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 24.sp
    )

    val Roboto20Medium = DefaultTextStyle.copy(
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp
    )

    val Roboto17Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 17.sp
    )

    val Roboto17Medium = DefaultTextStyle.copy(
        fontWeight = FontWeight.Medium,
        fontSize = 17.sp
    )

    val Roboto17Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp
    )

    val Roboto15Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp
    )

    val Roboto15Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp
    )

    val Roboto14Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    )

    val Roboto14Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp
    )

    /**
     * 18 sp over 13 sp puts about 1.38 times the font size between baselines.
     */
    val Roboto13Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        lineHeight = 18.sp
    )

    val Roboto13Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
    )

    val Roboto12Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp
    )

    val Roboto12Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp
    )

    val Roboto11Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 11.sp,
    )

    val Roboto10Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp
    )

    // Onboarding

    val OnboardingRoboto36Black = DefaultTextStyle.copy(
        fontWeight = FontWeight.Black,
        fontSize = 36.sp
    )

    /**
     * 40 over 36 sp is a tighter ratio of about 1.11.
     */
    val OnboardingRoboto36ExtraBold = DefaultTextStyle.copy(
        fontWeight = FontWeight.ExtraBold,
        fontSize = 36.sp,
        lineHeight = 40.sp
    )

    /**
     * This has the same weight and size as Roboto28Bold, so the two render alike while
     * DefaultTextStyle is unchanged.
     */
    val OnboardingRoboto28Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp
    )

    val OnboardingRoboto24Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp
    )

    val OnboardingRoboto22Light = DefaultTextStyle.copy(
        fontWeight = FontWeight.Light,
        fontSize = 22.sp
    )

    val OnboardingRoboto22Bold = DefaultTextStyle.copy(
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        lineHeight = 30.sp
    )

    val OnboardingRoboto20Medium = DefaultTextStyle.copy(
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp
    )

    val OnboardingRoboto20Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp
    )

    val OnboardingRoboto20Light = DefaultTextStyle.copy(
        fontWeight = FontWeight.Light,
        fontSize = 20.sp
    )

    val OnboardingRoboto18Light = DefaultTextStyle.copy(
        fontWeight = FontWeight.Light,
        fontSize = 18.sp
    )

    val OnboardingRoboto16Medium = DefaultTextStyle.copy(
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp
    )

    val OnboardingRoboto14Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    )

    val OnboardingRoboto13Light = DefaultTextStyle.copy(
        fontWeight = FontWeight.Light,
        fontSize = 13.sp,
        lineHeight = 18.sp
    )

    /**
     * Fractional sp values are allowed, and 18.8 sp makes this line height 0.8 sp taller than
     * OnboardingRoboto13Light at the same size.
     */
    val OnboardingRoboto13Regular = DefaultTextStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 18.8.sp
    )
}
