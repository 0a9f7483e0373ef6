/*
 * Immutable data class wrapping one ImageUi value for the result UI.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

import org.cyridex.aiart.presentation.uikit.util.ImageUi

data class RemoveObjectImageUi(
    val image: ImageUi,
)
