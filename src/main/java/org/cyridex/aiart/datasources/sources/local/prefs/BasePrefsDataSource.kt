package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/** Shared read/write helpers of the DataStore-backed prefs data sources. */
abstract class BasePrefsDataSource(
    protected val dataStore: DataStore<Preferences>,
) {

    protected suspend fun <T> DataStore<Preferences>.getOrNull(key: Preferences.Key<T>): T? =
        data.first()[key]

    protected suspend fun <T> DataStore<Preferences>.getOrDefault(key: Preferences.Key<T>, default: T): T =
        getOrNull(key) ?: default

    /** A null value removes the key. */
    protected suspend fun <T> DataStore<Preferences>.set(key: Preferences.Key<T>, value: T?) {
        edit { if (value == null) it.remove(key) else it[key] = value }
    }

    protected suspend fun DataStore<Preferences>.increment(key: Preferences.Key<Int>, default: Int, incrementedBy: Int = 1) {
        edit { it[key] = (it[key] ?: default) + incrementedBy }
    }

    protected suspend fun DataStore<Preferences>.decrement(key: Preferences.Key<Int>, default: Int, decrementedBy: Int = 1) {
        edit { it[key] = (it[key] ?: default) - decrementedBy }
    }
}
