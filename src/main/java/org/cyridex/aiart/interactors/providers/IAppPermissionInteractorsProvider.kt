/*
 * Contract reporting whether the notification permission can be requested, and giving its name.
 */
package org.cyridex.aiart.interactors.providers

interface IAppPermissionInteractorsProvider {

    /**
     * True where the system asks the user for the notification permission.
     */
    val isAvailableRequestNotificationPermissions: Boolean

    /**
     * The notification permission's name.
     */
    val notification: String
}
