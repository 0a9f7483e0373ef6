/*
 * Reports whether the notification permission can be requested on this device and gives that
 * permission's name.
 */
package org.cyridex.aiart.interactors.providers

import android.Manifest
import android.os.Build

class AppPermissionInteractorsProvider : IAppPermissionInteractorsProvider {

    /**
     * TIRAMISU is Android API 33, the first version with a runtime notification permission.
     */
    override val isAvailableRequestNotificationPermissions: Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * A compile-time string constant, so this field gets its value on every Android version.
     */
    override val notification: String = Manifest.permission.POST_NOTIFICATIONS
}
