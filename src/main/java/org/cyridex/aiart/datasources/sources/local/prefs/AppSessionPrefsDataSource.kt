package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppSessionPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IAppSessionPrefsDataSource {

    override fun getSessionCountFlow(): Flow<Int> = dataStore.data.map { it[KEY_SESSIONS_COUNT] ?: 0 }

    override suspend fun getSessionsCount(): Int = dataStore.getOrDefault(KEY_SESSIONS_COUNT, 0)

    override suspend fun incrementSessionsCount() = dataStore.increment(KEY_SESSIONS_COUNT, 0)

    companion object {
        private val KEY_SESSIONS_COUNT = intPreferencesKey("SESSIONS_COUNT")
    }
}
