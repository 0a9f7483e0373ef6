/*
 * Disposal result that cancels the selfie countdown timer when its effect is disposed, ending the
 * timer's tick-and-restart cycle.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import androidx.compose.runtime.DisposableEffectResult

class SelfieResultScreenKtMoreSelfieOnDispose
constructor(private val timer: SelfieResultScreenKtMoreSelfieTimer) : DisposableEffectResult {
    override fun dispose() {
        timer.cancel()
    }
}
