package org.cyridex.aiart.presentation.features.babymaker.result

// Empty position callback used by SelfieResult.
object SelfieResultNoOp4 : (Int) -> Unit {
    /**
     * Ignores the index, so any value, including a negative one, is accepted.
     */
    override fun invoke(index: Int) = Unit
}
