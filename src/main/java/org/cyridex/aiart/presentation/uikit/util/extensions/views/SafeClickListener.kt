/*
 * Throttles clicks on a View by wrapping a handler in an OnClickListener that remembers when it
 * last passed a click on.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions.views

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when [defaultInterval] ms have passed since the last one passed on.
 */
class SafeClickListener(
    private val defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {

    private var lastTimeClicked: Long? = null

    override fun onClick(v: View) {
        // elapsedRealtime is a monotonic clock; the first click always passes because no time is
        // stored yet.
        val now = SystemClock.elapsedRealtime()
        val last = lastTimeClicked
        if (last != null && now - last < defaultInterval) {
            return
        }
        lastTimeClicked = now
        onSafeCLick(v)
    }
}
