/*
 * Holds the upload progress text that the avatar upload step displays.
 */
package org.cyridex.aiart.presentation.features.avatars.step4upload

import org.cyridex.aiart.presentation.uikit.util.TextUi

data class UploadUi(
    val uploadingProgress: TextUi,
)
