/*
 * Models the avatar examples screen state as either an empty Default or an Example holding texts,
 * orientation and images.
 */
package org.cyridex.aiart.presentation.features.avatars.examples

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

sealed class ScreenStateUi {
    data object Default : ScreenStateUi()

    data class Example(
        val name: TextUi,
        val header: TextUi,
        val isPortrait: Boolean,
        val items: List<ImageUi>,
    ) : ScreenStateUi()
}
