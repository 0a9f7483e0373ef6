/*
 * Chooses permission names by the running Android version, with API 33 (Tiramisu) as the line
 * between old and new behavior.
 */
package org.cyridex.aiart.presentation.core.utils

import android.Manifest
import android.os.Build

/**
 * Permissions the app asks for, by the platform version it runs on.
 */
object AppPermissions {

    /**
     * Computed on each read rather than stored.
     */
    val READ_IMAGES: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    fun isAvailableRequestNotificationPermissions(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
