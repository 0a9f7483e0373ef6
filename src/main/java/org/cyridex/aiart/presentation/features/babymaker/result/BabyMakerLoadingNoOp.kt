package org.cyridex.aiart.presentation.features.babymaker.result

// Empty callback used by BabyMakerLoading.
object BabyMakerLoadingNoOp : () -> Unit {
    /**
     * Returns Unit and does nothing, so invoking it any number of times has no effect.
     */
    override fun invoke() = Unit
}
