/*
 * Builds the editor's view binding from a fragment's existing root view; calling it before that
 * fragment has a view makes requireView throw.
 */
package org.cyridex.aiart.presentation.features.image_editor

import org.cyridex.aiart.presentation.features.image_editor.databinding.FragmentImageEditorBinding

class ImageEditorBindingFactory : Function1<ImageEditorFragment, FragmentImageEditorBinding> {
    override fun invoke(fragment: ImageEditorFragment): FragmentImageEditorBinding =
        FragmentImageEditorBinding.bind(fragment.requireView())
}
