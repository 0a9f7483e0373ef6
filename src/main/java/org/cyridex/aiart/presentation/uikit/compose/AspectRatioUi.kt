/*
 * Holds the state of one aspect-ratio option: its ratio plus premium, enabled and selected flags.
 */
package org.cyridex.aiart.presentation.uikit.compose

data class AspectRatioUi(
    val aspectRatio: Ratio,
    val isPrem: Boolean,
    val isEnabled: Boolean,
    val selected: Boolean,
) {


    /**
     * Each ratio carries its text form in value, such as "2:3".
     */
    enum class Ratio(val value: String) {
        RATIO_1_1("1:1"),
        RATIO_2_3("2:3")
    }
}
