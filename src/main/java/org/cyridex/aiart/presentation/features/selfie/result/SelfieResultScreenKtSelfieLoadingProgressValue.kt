/*
 * Progress supplier that reads the State<Float> on every call instead of capturing a value, so
 * each invocation returns the current progress.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State

internal class SelfieResultScreenKtSelfieLoadingProgressValue
(private val progressDelegate: State<Float>) : Lambda<Float>(0), Function0<Float> {
    override fun invoke(): Float {
        return progressDelegate.value
    }
}
