/*
 * Wraps a view model as a zero-argument function object, so UI code can hold the make-video action
 * as a plain callback.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SelfieResultViewModel::onBtnMakeVideoClicked
internal class MakeVideoClickedReference(viewModel: SelfieResultViewModel) :
    FunctionReferenceImpl(
        0,
        viewModel,
        SelfieResultViewModel::class.java,
        "onBtnMakeVideoClicked",
        "onBtnMakeVideoClicked\$selfie_release()V",
        0
    ),
    Function0<Any?> {
    /**
     * The receiver is the view model passed to the constructor, so this cast holds and each call
     * reaches that instance.
     */
    override fun invoke() {
        (receiver as SelfieResultViewModel).onBtnMakeVideoClicked()
    }
}
