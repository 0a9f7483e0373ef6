/*
 * One-argument bound reference. The Int given to invoke goes unchanged to onUpdateCurrentPosition
 * on the SelfieResultViewModel receiver, so any check on the index is left to the view model.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelfieResultScreenKtScreenAction1_4(receiver: Any?) : FunctionReferenceImpl(1, receiver, SelfieResultViewModel::class.java, "onUpdateCurrentPosition", "onUpdateCurrentPosition\$selfie_release(I)V", 0), Function1<Int, Any?> {
    public override fun invoke(index: Int) {
        (this.receiver as SelfieResultViewModel).onUpdateCurrentPosition(index)
    }
}
