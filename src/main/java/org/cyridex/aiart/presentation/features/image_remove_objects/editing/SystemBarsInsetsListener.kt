/*
 * Pads the screen's root view by the system bar insets at top and bottom, leaving side padding
 * unchanged.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding
import org.cyridex.aiart.presentation.uikit.util.extensions.views.getSystemBarsInsets

class SystemBarsInsetsListener(
    private val binding: FragmentImageRemoveObjectsBinding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = view.getSystemBarsInsets(windowInsets)
        binding.root.updatePadding(top = insets.top, bottom = insets.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
}
