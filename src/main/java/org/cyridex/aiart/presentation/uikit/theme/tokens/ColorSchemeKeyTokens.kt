/*
 * Public keys naming ten of the ColorDarkTokens colors; the panel and shadow colors have no key.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

enum class ColorSchemeKeyTokens {
    AccentText30,
    Text30,
    Tint,
    AccentText,
    Error,
    Text,
    Tint30,
    LabelTone,
    Background,
    BackgroundTransparent
}
