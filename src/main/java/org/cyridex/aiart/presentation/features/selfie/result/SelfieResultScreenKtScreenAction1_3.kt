/*
 * Lets onAnimationComplete be passed wherever a plain no-argument lambda is expected, with the
 * view model carried as the receiver.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onAnimationComplete on the view model.
 */
internal class SelfieResultScreenKtScreenAction1_3(receiver: Any?) : FunctionReferenceImpl(0, receiver, SelfieResultViewModel::class.java, "onAnimationComplete", "onAnimationComplete\$selfie_release()V", 0), Function0<Any?> {
    /**
     * Casts the receiver and forwards with no arguments; a receiver that is not a
     * SelfieResultViewModel throws ClassCastException here.
     */
    public override fun invoke() {
        (this.receiver as SelfieResultViewModel).onAnimationComplete()
    }
}
