/*
 * Four fixed screen variants; ordinal values follow declaration order.
 */
package org.cyridex.aiart.presentation.features.selfie.result

enum class ScreenType {
    Default,
    SmallHeight,
    ExtraSmallHeight,
    LikeFoldable,
}
