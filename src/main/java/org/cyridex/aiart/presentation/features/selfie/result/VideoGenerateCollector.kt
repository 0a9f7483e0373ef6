/*
 * Turns video-generation states into view model actions: navigation on completion, an error
 * message on failure, and nothing for any other state.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.selfie.VideoGenerate

internal class VideoGenerateCollector(
    private val viewModel: SelfieResultViewModel,
) : FlowCollector<VideoGenerate> {
    override suspend fun emit(value: VideoGenerate) {
        when (value) {
            is VideoGenerate.Completed -> {
                viewModel.navigateToSelfieVideo()
                // Reset follows navigation, so the view model acts on the outcome before the state
                // is cleared.
                viewModel.resetVideoGenerateState()
            }

            VideoGenerate.Error -> {
                viewModel.showSelfieGenerateVideoError()
                // Same order as the Completed branch: report the error first, then clear the
                // state.
                viewModel.resetVideoGenerateState()
            }

            else -> {
                // Do nothing
            }
        }
    }
}
