/*
 * Lists three slot names, Icon, MainText and Main, internal to this module.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

internal enum class SlotsEnum {
    Icon,
    MainText,
    Main,
}
