/*
 * Holds a reusable composable body for the upload error dialog. It shows the uploading-photo
 * dialog text at full width, with medium horizontal margins, in the 15 Regular Roboto style.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.upload

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * As a top-level value, this lambda is created once and the same instance is shared by every
 * caller.
 */
internal val lambda1: @Composable () -> Unit = {
    TextUiCompose(
        text = R.string.avatar_step_uploading_photo_dialog_text.toTextUi(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ArtaTheme.dimens.mediumMargin),
        style = ArtaTheme.typography.roboto15Regular,
    )
}
