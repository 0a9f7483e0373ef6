/*
 * The states of the selfie video job; only Completed holds the video and thumbnail strings.
 */
package org.cyridex.aiart.presentation.features.selfie

/** Making the selfie video from the results. */
sealed interface VideoGenerate {
    data object NotProcess : VideoGenerate
    data object Process : VideoGenerate
    data class Completed(val video: String, val thumbnail: String) : VideoGenerate
    data object Error : VideoGenerate
}
