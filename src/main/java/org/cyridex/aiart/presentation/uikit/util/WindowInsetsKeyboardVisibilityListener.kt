/*
 * Tells the callback whether the keyboard is shown and how tall it is each time insets are applied
 * to the view passed to registerToView, reporting false with height 0 when it is hidden.
 */
package org.cyridex.aiart.presentation.uikit.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class WindowInsetsKeyboardVisibilityListener(
    private val callback: (isVisible: Boolean, finalHeight: Int) -> Unit,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        if (isVisible) {
            // Heights are read from the root window's insets rather than from the insets passed
            // in.
            val rootInsets = WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets)
            val imeInsets = rootInsets.getInsets(WindowInsetsCompat.Type.ime())
            val navBarInsets = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeVisibleHeight = imeInsets.bottom - navBarInsets.bottom

            // When the keyboard and navigation bar insets are equal the difference is 0, so the
            // raw keyboard inset is sent instead, e.g. 48 - 48 gives 0 and 48 is reported.
            callback(true, imeVisibleHeight.takeUnless { it == 0 } ?: imeInsets.bottom)
        } else {
            callback(false, 0)
        }

        // The insets are returned unchanged.
        return insets
    }

    fun registerToView(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, this)
    }
}
