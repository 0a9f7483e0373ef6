/*
 * Immutable value holder with one string, animationFilePatch, for a button.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

data class ButtonOptions(
    val animationFilePatch: String = "",
)
