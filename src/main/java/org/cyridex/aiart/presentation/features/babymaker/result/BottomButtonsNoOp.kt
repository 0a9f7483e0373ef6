package org.cyridex.aiart.presentation.features.babymaker.result

// Empty callback used by BottomButtons.
object BottomButtonsNoOp : () -> Unit {
    /**
     * Stands in where BottomButtons needs a callback but no action is wanted.
     */
    override fun invoke() = Unit
}
