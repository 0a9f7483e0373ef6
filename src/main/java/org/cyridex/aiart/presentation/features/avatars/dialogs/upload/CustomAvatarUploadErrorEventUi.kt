/*
 * Events the upload-error dialog reacts to: Cancel, or Retry carrying the avatar pack's id.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.upload

import org.cyridex.aiart.models.avatar.AvatarPackId

sealed class CustomAvatarUploadErrorEventUi {

    object Cancel : CustomAvatarUploadErrorEventUi()

    data class Retry(val packId: AvatarPackId) : CustomAvatarUploadErrorEventUi()
}
