/*
 * Zero-argument callback that does nothing and returns Unit; one shared singleton instance serves
 * every caller.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SelfieResultScreenKtMoreSelfie1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit = Unit
}
