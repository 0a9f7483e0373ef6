/*
 * Touch-end handler for the brush-size slider: it hides the brush-size preview view that
 * SliderValueChanged shows while the slider moves.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.core.view.isVisible
import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding

@Suppress("LambdaToReference")
internal class SliderHideBrush(
    private val binding: FragmentImageRemoveObjectsBinding,
) : () -> Unit {
    override fun invoke() {
        binding.viewBrushSize.isVisible = false
    }
}
