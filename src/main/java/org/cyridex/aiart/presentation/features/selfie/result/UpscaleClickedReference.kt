/*
 * Wraps a view model as a zero-argument function object, so UI code can hold the upscale action as
 * a plain callback.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SelfieResultViewModel::onBtnUpscaleClicked
internal class UpscaleClickedReference(viewModel: SelfieResultViewModel) :
    FunctionReferenceImpl(
        0,
        viewModel,
        SelfieResultViewModel::class.java,
        "onBtnUpscaleClicked",
        "onBtnUpscaleClicked\$selfie_release()V",
        0
    ),
    Function0<Any?> {
    /**
     * The receiver is the constructor's view model, so this cast holds for each call.
     */
    override fun invoke() {
        (receiver as SelfieResultViewModel).onBtnUpscaleClicked()
    }
}
