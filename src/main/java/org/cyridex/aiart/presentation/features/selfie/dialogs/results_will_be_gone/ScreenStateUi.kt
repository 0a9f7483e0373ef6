/*
 * Immutable screen state that holds the images the dialog displays.
 */
package org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone

import org.cyridex.aiart.presentation.uikit.util.ImageUi

data class ScreenStateUi(
    val results: List<ImageUi>,
)
