/*
 * Reports the keyboard's visible height to the callback on every frame of an inset animation on
 * the view passed to registerToView. DISPATCH_MODE_STOP keeps the animation from being dispatched
 * on to child views.
 */
package org.cyridex.aiart.presentation.uikit.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class WindowInsetsKeyboardAnimationListener(
    private val callback: (progress: Int) -> Unit,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // The navigation bar part is subtracted, e.g. a keyboard inset of 900 and a bar of 48
        // gives 852.
        val imeVisibleHeight = imeInsets.bottom - navBarInsets.bottom

        callback(imeVisibleHeight)

        // Insets pass through unchanged.
        return insets
    }

    fun registerToView(view: View) {
        ViewCompat.setWindowInsetsAnimationCallback(view, this)
    }
}
