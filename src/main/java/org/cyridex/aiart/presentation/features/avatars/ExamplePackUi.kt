/*
 * Immutable display model for one example pack, with its text and image already wrapped as TextUi
 * and ImageUi.
 */
package org.cyridex.aiart.presentation.features.avatars

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

data class ExamplePackUi(
    val id: String,
    val name: TextUi,
    val image: ImageUi,
    val avatarsCount: TextUi,
    val isPortrait: Boolean,
    val isNew: Boolean,
)
