/*
 * Publishes the elapsed milliseconds of a repeating 6 second countdown into a shared Compose
 * state, and resets that state to zero and restarts when each cycle ends.
 */
package org.cyridex.aiart.presentation.features.main.compose

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableLongState

// Counts elapsed time over a 6 second cycle and starts over when the cycle ends.
class RefreshTimer(private val time: MutableLongState, frameDelay: Long) :
    CountDownTimer(6000, frameDelay) {

    override fun onTick(millisUntilFinished: Long) {
        runCatching {
            val t = 6000 - millisUntilFinished
            // Never lowers the value: with 2000 ms elapsed, a stored 2500 is kept.
            time.longValue =
                if (t > time.longValue) t
                else time.longValue
        }
    }

    override fun onFinish() {
        runCatching {
            time.longValue = 0L
            Handler(Looper.getMainLooper()).postDelayed({ start() }, 0)
        }
    }
}
