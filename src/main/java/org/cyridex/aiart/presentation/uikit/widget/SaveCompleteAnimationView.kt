/*
 * A text view that fades in, optionally holds, then fades out, using its own ViewPropertyAnimator.
 */
package org.cyridex.aiart.presentation.uikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/** Save-complete mark: fades in after the delay, stays, and with autoHide fades out again, 4 s in all. */
class SaveCompleteAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun showAnimation(startDelay: Long, autoHide: Boolean) {
        // Cancelling first stops a fade still running from an earlier call, so a repeated call
        // restarts from alpha 0 instead of competing with it.
        animate().cancel()
        alpha = 0f
        isVisible = true
        animate().setStartDelay(startDelay).setDuration(FADE_DURATION).alpha(1f).withEndAction {
            if (autoHide) {
                // The fade-out is queued from the fade-in's end action: with startDelay 200 it
                // starts 3700 ms after the call and hides the view at 4200 ms.
                animate().setStartDelay(SHOW_DURATION).setDuration(FADE_DURATION).alpha(0f).withEndAction { isVisible = false }
            }
        }
    }

    private companion object {
        const val FADE_DURATION = 500L
        const val SHOW_DURATION = 3000L
    }
}
