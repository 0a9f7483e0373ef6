/*
 * Shows the brush-size preview while the slider is being dragged and hides it once the drag ends.
 */
package org.cyridex.aiart.presentation.features.image_editor

import android.view.View
import com.google.android.material.slider.Slider
import org.cyridex.aiart.presentation.features.image_editor.databinding.FragmentImageEditorBinding

class BrushSizeSliderTouchListener(
    private val binding: FragmentImageEditorBinding,
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        binding.viewBrushSize.visibility = View.VISIBLE
    }
    /**
     * GONE, not INVISIBLE, so the preview takes no layout space between drags.
     */
    override fun onStopTrackingTouch(slider: Slider) {
        binding.viewBrushSize.visibility = View.GONE
    }
}
