package org.cyridex.aiart.presentation.uikit.compose

/**
 * Watermark switch state: [isUnlocked] lets the user toggle it, [isOn] is the switch position.
 */
data class WaterMarkStateUi(
    val isUnlocked: Boolean,
    val isOn: Boolean,
)
