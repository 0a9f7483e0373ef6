package org.cyridex.aiart.presentation.features.avatars.step4upload

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import org.cyridex.aiart.presentation.uikit.util.toTextUi

// Upload step shown with a fixed sample progress text
internal val sampleUploadContent: @Composable () -> Unit = {
    AvatarsStep4Upload(mutableStateOf(UploadUi(uploadingProgress = "1234".toTextUi())))
}
