/*
 * Names three screen layout categories: default, reduced height, and foldable-like.
 */
package org.cyridex.aiart.presentation.features.avatars.step1skin

internal enum class ScreenType {
    Default,
    SmallHeight,
    LikeFoldable
}
