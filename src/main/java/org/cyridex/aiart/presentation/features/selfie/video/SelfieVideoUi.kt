package org.cyridex.aiart.presentation.features.selfie.video

import org.cyridex.aiart.presentation.uikit.util.ImageUi

/** The made video's path and the still shown over the player until playback starts. */
data class SelfieVideoUi(
    val video: String,
    val thumbnail: ImageUi?,
)
