/*
 * Same target as SelfieResultScreenKtScreenAction1_1: a bound no-argument reference that casts its
 * receiver to SelfieResultViewModel and calls onBackPressed.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelfieResultScreenKtScreenAction1_2(receiver: Any?) : FunctionReferenceImpl(0, receiver, SelfieResultViewModel::class.java, "onBackPressed", "onBackPressed()V", 0), Function0<Any?> {
    public override fun invoke() {
        (this.receiver as SelfieResultViewModel).onBackPressed()
    }
}
