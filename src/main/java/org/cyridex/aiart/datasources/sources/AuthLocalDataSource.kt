/*
 * Stores the signed-in user as five keys in the shared Preferences DataStore and rebuilds an
 * ActiveUser from them. Writers go through dataStore.edit, which applies every change made in one
 * call together. Readers map dataStore.data, so both flows re-emit after each edit, and the
 * suspend getters take the current value with first().
 */
package org.cyridex.aiart.datasources.sources

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.ActiveUser
import org.cyridex.aiart.models.AuthProvider
import org.cyridex.aiart.models.ImageUri

/** The signed-in user, kept in prefs; with none stored the user is anonymous and the user id is 0. */
class AuthLocalDataSource(
    private val dataStore: DataStore<Preferences>,
) : IAuthLocalDataSource {

    /**
     * Reads one snapshot of the id flow, so it returns 0 while no user is stored.
     */
    override suspend fun getUserId(): Int = getUserIdUpdates().first()

    /**
     * Inserting and updating do the same thing: both overwrite all five keys.
     */
    override suspend fun insertActiveUser(user: ActiveUser.Real) = updateActiveUser(user)

    override suspend fun updateActiveUser(user: ActiveUser.Real) {
        // One edit call is applied as a single transaction, so a reader never sees one user's id
        // together with another user's name.
        dataStore.edit {
            it[KEY_ID] = user.id
            it[KEY_PROVIDER] = user.provider.name
            // Null fields are removed rather than skipped, so a name, email or avatar left by the
            // previous user does not carry over to the new one.
            if (user.name == null) it.remove(KEY_NAME) else it[KEY_NAME] = user.name
            if (user.email == null) it.remove(KEY_EMAIL) else it[KEY_EMAIL] = user.email
            if (user.avatar == null) it.remove(KEY_AVATAR) else it[KEY_AVATAR] = user.avatar.uri
        }
    }

    override suspend fun getActiveUser(): ActiveUser = activeUserUpdates().first()

    override suspend fun deleteActiveUser() {
        // Clears all five keys in one transaction; after that, activeUserUpdates emits Anonymous
        // and the id reads as 0.
        dataStore.edit { prefs -> listOf(KEY_ID, KEY_PROVIDER, KEY_NAME, KEY_EMAIL, KEY_AVATAR).forEach { prefs.remove(it) } }
    }

    /**
     * The id is stored as a Long; when the key is absent it falls back to 0L, which becomes 0.
     */
    override fun getUserIdUpdates(): Flow<Int> = dataStore.data.map { (it[KEY_ID] ?: 0L).toInt() }

    /**
     * Only the presence of the id key decides between Real and Anonymous; the other keys are
     * optional.
     */
    override fun activeUserUpdates(): Flow<ActiveUser> = dataStore.data.map { prefs ->
        val id = prefs[KEY_ID] ?: return@map ActiveUser.Anonymous
        ActiveUser.Real(
            id = id,
            name = prefs[KEY_NAME],
            email = prefs[KEY_EMAIL],
            provider = AuthProvider.valueOf(prefs[KEY_PROVIDER] ?: AuthProvider.UNKNOWN.name),
            avatar = prefs[KEY_AVATAR]?.let { ImageUri(it) },
        )
    }

    companion object {
        /**
         * These strings are the names persisted on disk; changing one loses the value already
         * stored under the old name.
         */
        private val KEY_ID = longPreferencesKey("ACTIVE_USER_ID")
        private val KEY_NAME = stringPreferencesKey("ACTIVE_USER_NAME")
        private val KEY_EMAIL = stringPreferencesKey("ACTIVE_USER_EMAIL")
        private val KEY_PROVIDER = stringPreferencesKey("ACTIVE_USER_PROVIDER")
        private val KEY_AVATAR = stringPreferencesKey("ACTIVE_USER_AVATAR")
    }
}
