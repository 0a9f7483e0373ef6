/*
 * Gets a compat insets controller for an activity's or a dialog's window, tied to that window's
 * decor view.
 */
package org.cyridex.aiart.presentation.core.utils

import android.app.Activity
import android.app.Dialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.getInsetsController(): WindowInsetsControllerCompat =
    WindowCompat.getInsetsController(window, window.decorView)

/**
 * Null when the dialog has no window.
 */
fun Dialog.getInsetsController(): WindowInsetsControllerCompat? =
    window?.let { WindowCompat.getInsetsController(it, it.decorView) }
