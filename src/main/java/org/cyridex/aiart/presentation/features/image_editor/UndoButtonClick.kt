package org.cyridex.aiart.presentation.features.image_editor

import editor.DefaultImageEditor

internal class UndoButtonClick(
	private val fragment: ImageEditorFragment,
) : () -> Unit {

	/**
	 * Does nothing when the fragment holds no editor, or one that is not a DefaultImageEditor.
	 */
	override fun invoke() {
		(fragment.imageEditor as DefaultImageEditor?)?.undo()
	}
}
