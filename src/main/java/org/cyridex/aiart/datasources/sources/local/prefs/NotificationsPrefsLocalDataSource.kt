/*
 * Keeps two notification values in Preferences DataStore: an int hash of the last token, supplied
 * by the caller, and whether the notification permission prompt was already shown.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

class NotificationsPrefsLocalDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), INotificationsPrefsLocalDataSource {

    /**
     * Returns the stored int as saved; this class never computes the hash itself.
     */
    override suspend fun getLastTokenHash(): Int? = dataStore.getOrNull(KEY_TOKEN_HASH)

    override suspend fun saveTokenHash(hash: Int?) = dataStore.set(KEY_TOKEN_HASH, hash)

    /**
     * Reads false until a value is saved, so on a fresh install the prompt counts as not shown.
     */
    override suspend fun isNotificationPermissionWasShown(): Boolean = dataStore.getOrDefault(KEY_PERMISSION_SHOWN, false)

    override suspend fun setNotificationPermissionShown(enable: Boolean) = dataStore.set(KEY_PERMISSION_SHOWN, enable)

    companion object {
        private val KEY_TOKEN_HASH = intPreferencesKey("LAST_TOKEN_HASH")
        private val KEY_PERMISSION_SHOWN = booleanPreferencesKey("NOTIFICATION_PERMISSION_SHOWN")
    }
}
