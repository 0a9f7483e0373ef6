/*
 * The two editing modes: painting with the brush or erasing.
 */
package org.cyridex.aiart.presentation.features.image_editor

internal enum class TypeOperation {
	BRUSH,
	ERASE
}
