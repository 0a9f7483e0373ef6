/*
 * Implements SystemBarsController on the window of the current activity. It sets the light or dark
 * appearance of status and navigation bar icons through the insets controller, sets the navigation
 * bar background, and hides or shows all system bars. The navigation bar methods set icon
 * appearance first and then the background.
 */
package org.cyridex.aiart.app.utils

import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.core.utils.getInsetsController

/**
 * The activity is fetched through the supplier on every call, so each call acts on whatever
 * activity it returns at that moment.
 */
class SystemBarsControllerImpl(
    private val activity: () -> Activity,
) : SystemBarsController {
    /**
     * Only the exact value Color.TRANSPARENT counts as transparent.
     */
    private val Window.isNavigationBarBackgroundTransparent: Boolean
        get() {
            return navigationBarColor == Color.TRANSPARENT
        }

    private fun setupNavigationBarBackgroundColor(window: Window, isTransparent: Boolean) {
        // Returns early when the requested state already matches. Asking for an opaque bar while
        // any non-transparent color is set returns here, so that color is kept and not replaced
        // with bars_color.
        if (isTransparent == window.isNavigationBarBackgroundTransparent) return

        val color = if (isTransparent) {
            Color.TRANSPARENT
        } else {
            window.decorView.context.getColor(R.color.bars_color)
        }

        window.navigationBarColor = color
        // Disables the system contrast scrim so the chosen color is shown as is.
        window.isNavigationBarContrastEnforced = false
    }

    /**
     * Setting isAppearanceLightNavigationBars to false asks for light icons, and the background is
     * always made transparent.
     */
    override fun makeNavigationBarDark() {
        activity().let { activity ->
            activity.getInsetsController().isAppearanceLightNavigationBars = false

            setupNavigationBarBackgroundColor(
                window = activity.window,
                isTransparent = true,
            )
        }
    }

    override fun makeNavigationBarLight(
        isTransparentBackground: Boolean,
    ) {
        activity().let { activity ->
            activity.getInsetsController().isAppearanceLightNavigationBars = true

            setupNavigationBarBackgroundColor(
                window = activity.window,
                isTransparent = isTransparentBackground,
            )
        }
    }

    override fun makeStatusBarDark() {
        activity().getInsetsController().isAppearanceLightStatusBars = false
    }

    override fun makeStatusBarLight() {
        activity().getInsetsController().isAppearanceLightStatusBars = true
    }

    /**
     * Bars hidden this way reappear temporarily on a swipe. showSystemBars switches the behavior
     * back before showing them.
     */
    override fun hideSystemBars() {
        activity().getInsetsController().apply {
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun showSystemBars() {
        activity().getInsetsController().apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
            show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
