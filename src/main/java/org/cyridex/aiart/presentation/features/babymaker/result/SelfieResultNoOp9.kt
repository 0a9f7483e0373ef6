package org.cyridex.aiart.presentation.features.babymaker.result

// Empty callback used by SelfieResult.
object SelfieResultNoOp9 : () -> Unit {
    /**
     * Stands in where SelfieResult needs a callback but no action is wanted.
     */
    override fun invoke() = Unit
}
