/*
 * Provides two Dialog helpers: one configures bottom-sheet drag and state, and one routes the back
 * key to a callback.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.app.Dialog
import android.view.KeyEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun Dialog.setupBottomSheetBehavior(isDraggable: Boolean = false, state: Int = BottomSheetBehavior.STATE_EXPANDED) {
    // Dialogs that are not BottomSheetDialog are left unchanged.
    if (this is BottomSheetDialog) {
        behavior?.apply {
            this.isDraggable = isDraggable
            this.state = state
        }
    }
}

fun Dialog.setOnBackKeyListener(onBackKey: () -> Unit = { dismiss() }) {
    // Returning true consumes both the down and up events of the back key, while the callback runs
    // only on the up event, so it fires once per press. Other keys return false and pass through.
    setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) onBackKey()
            true
        } else {
            false
        }
    }
}
