/*
 * Bound reference that forwards a no-argument call to onBtnShareClicked on the receiver. The
 * receiver must be a SelfieResultViewModel, or the cast in invoke fails.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelfieResultScreenKtScreenAction1_10(receiver: Any?) : FunctionReferenceImpl(0, receiver, SelfieResultViewModel::class.java, "onBtnShareClicked", "onBtnShareClicked\$selfie_release()V", 0), Function0<Any?> {
    public override fun invoke() {
        (this.receiver as SelfieResultViewModel).onBtnShareClicked()
    }
}
