/*
 * Dark-theme palette of Compose colors written as ARGB longs, where the top byte is alpha.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

import androidx.compose.ui.graphics.Color

@Suppress("MagicNumber")
internal object ColorDarkTokens {
    /**
     * Alpha 0x4C is about 30% opacity, so each "30" value is its base color at that strength.
     */
    val AccentText30 = Color(0x4CFFFFFF)
    val Text30 = Color(0x4C899999)
    val Tint = Color(0xFFD46AFF)
    val AccentText = Color(0xFFFFFFFF)
    val Error = Color(0xFFFF453A)
    val Text = Color(0xFF899999)
    val Tint30 = Color(0x4CD46AFF)
    val LabelTone = Color(0xFFFF287A)
    val Background = Color(0xFF16171B)
    val BackgroundPanel = Color(0xFF292C33)
    val BackgroundTransparent = Color(0xC0000000)
    val OuterShadow = Color(0xFF1A1C22)
    val DownInnerShadow = Color(0xFF31363E)
}
