/*
 * Carries a pack id as a Parcelable, so it can travel in a Bundle.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.upload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomAvatarUploadErrorArgs(val packId: Long) : Parcelable
