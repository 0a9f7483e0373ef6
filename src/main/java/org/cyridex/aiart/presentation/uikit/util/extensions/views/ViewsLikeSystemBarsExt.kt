/*
 * Extension functions that read system-bar, IME and display-cutout insets, either from the view's
 * root insets or from a WindowInsetsCompat passed in, and apply them as padding, margins or
 * heights. The one-shot helpers read the current root insets, which give Insets.NONE and so zero
 * before the view is attached. The OnApply variants register a listener that runs again on every
 * insets dispatch. Because a view holds only one such listener, calling a second OnApply variant
 * on the same view replaces the first.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions.views

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// 128 is the display cutout inset type mask
fun View.getDisplayCutoutInsets(
    windowInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(this),
): Insets = windowInsets?.getInsets(128) ?: Insets.NONE

// 8 is the IME inset type mask
fun View.getImeInsets(
    windowInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(this),
): Insets = windowInsets?.getInsets(8) ?: Insets.NONE

// 7 is the system bars inset type mask (status, navigation and caption bars)
fun View.getSystemBarsInsets(
    windowInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(this),
): Insets = windowInsets?.getInsets(7) ?: Insets.NONE

/**
 * The bottom inset is added to additionalPadding, which defaults to the current bottom padding, so
 * repeated calls stack: 10px padding with a 48px bar gives 58, then 106.
 */
fun View.setupBottomPaddingLikeNavigationBarHeight(
    additionalPadding: Int = paddingBottom,
) {
    setPadding(
        paddingLeft,
        paddingTop,
        paddingRight,
        getSystemBarsInsets().bottom + additionalPadding,
    )
}

fun View.setupHeightLikeNavigationBarHeightOnApply() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val navigationBarInsets = v.getSystemBarsInsets(windowInsets)

        // Reassigning layoutParams requests a new layout, which changing the height field alone
        // would not.
        v.layoutParams = v.layoutParams.apply {
            height = navigationBarInsets.bottom
        }

        // The insets are returned unconsumed, so child and sibling views still receive them.
        windowInsets
    }
}

fun View.setupHeightLikeStatusBarHeightOnApply() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val statusBarInsets = v.getSystemBarsInsets(windowInsets)

        v.layoutParams = v.layoutParams.apply {
            height = statusBarInsets.top
        }

        windowInsets
    }
}

/**
 * Insets come from the receiver's root, but the top margin is set on each passed view, which by
 * default is just the receiver.
 */
fun View.setupTopMarginLikeStatusBarHeight(
    vararg views: View = arrayOf(this),
) {
    val statusBarInsets = getSystemBarsInsets()

    views.forEach { view ->
        view.updateMargins(
            top = statusBarInsets.top
        )
    }
}

/**
 * The callback receives the system-bar insets, the IME insets and whether the IME is currently
 * shown.
 */
fun View.setupViewForSystemBarsAndImeInsetsOnApply(setupBlock: (Insets, Insets, Boolean) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        setupBlock(
            v.getSystemBarsInsets(windowInsets),
            v.getImeInsets(windowInsets),
            // whether the IME is visible
            windowInsets.isVisible(8),
        )

        windowInsets
    }
}

fun View.setupViewForSystemBarsInsetsOnApply(setupBlock: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        setupBlock(v.getSystemBarsInsets(windowInsets))

        windowInsets
    }
}

fun View.setupViewForSystemBarsWithDisplayCutoutInsetsOnApply(
    setupBlock: (Insets, Insets) -> Unit,
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        setupBlock(
            v.getSystemBarsInsets(windowInsets),
            v.getDisplayCutoutInsets(windowInsets),
        )

        windowInsets
    }
}

/**
 * Each side defaults to its current margin, so callers name only the sides they change. Views
 * whose params are not MarginLayoutParams are left unchanged.
 */
fun View.updateMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginLayoutParams ->
        marginLayoutParams.leftMargin = left
        marginLayoutParams.topMargin = top
        marginLayoutParams.rightMargin = right
        marginLayoutParams.bottomMargin = bottom

        // Reassigning the params requests a new layout so the new margins take effect.
        layoutParams = marginLayoutParams
    }
}
