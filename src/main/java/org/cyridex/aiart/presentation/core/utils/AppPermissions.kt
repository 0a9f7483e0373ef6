package org.cyridex.aiart.presentation.core.utils

import android.Manifest
import android.os.Build

object AppPermissions {

    val READ_IMAGES: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /** The notification permission is requested at runtime from Android 13 on. */
    fun isAvailableRequestNotificationPermissions(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
