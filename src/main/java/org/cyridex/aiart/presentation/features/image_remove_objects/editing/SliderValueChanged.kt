/*
 * Slider change handler: it forwards each new size to the view model and makes the brush-size
 * preview visible.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.core.view.isVisible
import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding

@Suppress("LambdaToReference")
internal class SliderValueChanged(
    private val fragment: ImageRemoveObjectsFragment,
    private val binding: FragmentImageRemoveObjectsBinding,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // toInt truncates toward zero, so 12.9 is sent as 12.
        fragment.viewModel.onSliderValueUpdate(value.toInt())
        binding.viewBrushSize.isVisible = true
    }
}
