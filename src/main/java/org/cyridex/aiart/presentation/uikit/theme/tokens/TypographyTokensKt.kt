/*
 * Base TextStyle for the typography tokens: Compose defaults with the default font family and
 * normal style, under a fixed JVM class name.
 */
@file:JvmName("TypographyTokensKt")

package org.cyridex.aiart.presentation.uikit.theme.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle

internal val DefaultTextStyle: TextStyle = TextStyle.Default.copy(
    fontFamily = FontFamily.Default,
    fontStyle = FontStyle.Normal,
)
