/*
 * Binds the layout to the fragment's existing root view; requireView throws IllegalStateException
 * when the fragment currently has no view.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding

internal class ImageRemoveObjectsBindingProvider : (ImageRemoveObjectsFragment) -> FragmentImageRemoveObjectsBinding {
    override fun invoke(fragment: ImageRemoveObjectsFragment): FragmentImageRemoveObjectsBinding {
        return FragmentImageRemoveObjectsBinding.bind(fragment.requireView())
    }
}
