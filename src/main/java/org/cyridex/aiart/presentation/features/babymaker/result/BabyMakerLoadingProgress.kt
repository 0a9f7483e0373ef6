package org.cyridex.aiart.presentation.features.babymaker.result

import androidx.compose.runtime.State

// Supplies the current value of the delegated progress state in BabyMakerLoading.
class BabyMakerLoadingProgress(
    private val progressDelegate: State<Float>,
) : () -> Float {
    /**
     * Reads the state on every call, so a caller inside composition always sees the latest
     * progress.
     */
    override fun invoke(): Float = progressDelegate.value
}
