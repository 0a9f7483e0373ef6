/*
 * Declares storage for a nullable token hash and a flag for the notification permission prompt.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

interface INotificationsPrefsLocalDataSource {
    suspend fun getLastTokenHash(): Int?

    suspend fun saveTokenHash(hash: Int?)

    suspend fun isNotificationPermissionWasShown(): Boolean

    suspend fun setNotificationPermissionShown(enable: Boolean)
}
