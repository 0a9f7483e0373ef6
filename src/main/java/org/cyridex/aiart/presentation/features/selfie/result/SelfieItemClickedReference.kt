/*
 * Wraps a view model as a one-argument function object, so UI code can pass the selfie-item click
 * handler around as a callback taking a SelfieUi.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlin.jvm.internal.FunctionReferenceImpl
import org.cyridex.aiart.presentation.features.selfie.SelfieUi

// Bound reference to SelfieResultViewModel::onSelfieItemClicked
internal class SelfieItemClickedReference(viewModel: SelfieResultViewModel) :
    FunctionReferenceImpl(
        1,
        viewModel,
        SelfieResultViewModel::class.java,
        "onSelfieItemClicked",
        "onSelfieItemClicked\$selfie_release(Lorg/cyridex/aiart/presentation/features/selfie/SelfieUi;)V",
        0
    ),
    Function1<SelfieUi, Any?> {
    /**
     * Hands the clicked item straight to the view model; the receiver cast holds because it is the
     * constructor argument.
     */
    override fun invoke(p: SelfieUi) {
        (receiver as SelfieResultViewModel).onSelfieItemClicked(p)
    }
}
