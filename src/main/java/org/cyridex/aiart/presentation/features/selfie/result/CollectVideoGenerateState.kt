/*
 * Forwards every video-generation state to VideoGenerateCollector, suspending the caller until
 * collection ends.
 */
package org.cyridex.aiart.presentation.features.selfie.result

internal suspend fun collectVideoGenerateState(viewModel: SelfieResultViewModel) {
    viewModel.videoGenerateState.collect(VideoGenerateCollector(viewModel = viewModel))
}
