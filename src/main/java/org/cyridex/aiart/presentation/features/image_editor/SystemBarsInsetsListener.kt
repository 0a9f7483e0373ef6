/*
 * Pads the editor's root view by the system bar insets so its content clears those bars.
 */
package org.cyridex.aiart.presentation.features.image_editor

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import org.cyridex.aiart.presentation.features.image_editor.databinding.FragmentImageEditorBinding
import org.cyridex.aiart.presentation.uikit.util.extensions.views.getSystemBarsInsets

class SystemBarsInsetsListener(
    private val binding: FragmentImageEditorBinding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = view.getSystemBarsInsets(windowInsets)

        // Only top and bottom follow the insets; left and right keep their current padding, and
        // any earlier top and bottom padding is replaced.
        binding.root.setPadding(binding.root.paddingLeft, systemBarsInsets.top, binding.root.paddingRight, systemBarsInsets.bottom)

        return windowInsets
    }
}
