/*
 * Drives a looping six-second clock for SelfieGrid by writing elapsed milliseconds into the state
 * that every cell reads, then starting over after each run.
 */
package org.cyridex.aiart.presentation.features.selfie.categories

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableLongState

// Advances the shared animation time of the selfie previews and restarts itself when done.
internal class SelfieGridTimer(
    private val time: MutableLongState,
    frameDelay: Long,
) : CountDownTimer(6000, frameDelay) {

    override fun onTick(millisUntilFinished: Long) {
        kotlin.runCatching {
            val tick: Long = (6000L - millisUntilFinished)
            // Time only moves forward within a run. With the initial 2500, a tick at 4000 ms
            // remaining gives 2000 and is ignored until elapsed time passes 2500.
            time.longValue = if (tick > time.longValue) tick else time.longValue
        }
    }

    override fun onFinish() {
        kotlin.runCatching {
            time.longValue = 0L
            // Time is reset to 0 first, so the next run counts up from zero; the restart is posted
            // to the main looper.
            Handler(Looper.getMainLooper()).postDelayed({ start() }, 0L)
        }
    }
}
