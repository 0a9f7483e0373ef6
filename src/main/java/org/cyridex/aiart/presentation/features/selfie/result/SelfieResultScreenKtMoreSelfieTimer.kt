/*
 * Repeating six-second countdown that writes elapsed milliseconds into a shared MutableLongState.
 * Each tick can only raise the value, and on finish the value drops to zero and the timer starts
 * again on the main looper.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import kotlin.math.max
import androidx.compose.runtime.MutableLongState

class SelfieResultScreenKtMoreSelfieTimer
constructor(private val time: MutableLongState, interval: Long) : CountDownTimer(6000, interval) {

    public override fun onFinish() {
        runCatching {
            time.longValue = 0
            // start() is posted to the main looper instead of being called inline, so the restart
            // runs after this callback has returned.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable { start() }, 0
            )
        }
    }

    public override fun onTick(millisUntilFinished: Long) {
        // Elapsed time is 6000 minus the time left, and max stops it from going backwards. With
        // 4500 ms left it becomes 1500 unless the value is already higher.
        runCatching { time.longValue = max(time.longValue, 6000 - millisUntilFinished) }
    }

    companion object {
        // Starts the countdown again; called by the runnable posted from onFinish.
        @JvmStatic
        fun restartTimer(timer: SelfieResultScreenKtMoreSelfieTimer) {
            timer.start()
        }
    }
}
