package org.cyridex.aiart.presentation.features.image_editor


internal class UndoButtonClick(
	private val fragment: ImageEditorFragment,
) : () -> Unit {

	/**
	 * Does nothing when the fragment holds no editor.
	 */
	override fun invoke() {
		fragment.imageEditor?.undo()
	}
}
