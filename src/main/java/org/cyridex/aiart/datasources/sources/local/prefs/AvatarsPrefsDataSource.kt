/*
 * Persists avatar-related settings in a Preferences DataStore held by BasePrefsDataSource: a
 * running count of avatar generations, a flag for notifying about failed avatars, an avatar count
 * and the selected pack request id. The Flow getters map the store's data stream, so they emit a
 * new value whenever the stored preferences change, and they substitute a default for a missing
 * key. The suspend getters read a single value through getOrDefault or getOrNull. Writes go
 * through the set, increment and decrement helpers on the same store, so the flows observe them.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

class AvatarsPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IAvatarsPrefsDataSource {

    companion object {
        private const val DEFAULT_AVATAR_GENERATIONS_COUNT = 0
        private const val DEFAULT_NOTIFY_USER_ABOUT_FAIL_AVATARS = false

        /**
         * These keys are internal, so code outside this class in the same module can address the
         * same entries; the key strings are what is persisted, so renaming one leaves earlier
         * saved values unread.
         */
        internal val KEY_COUNT_AVATAR_GENERATIONS = intPreferencesKey("C_A_G")
        internal val KEY_NOTIFY_USER_ABOUT_FAIL_AVATARS = booleanPreferencesKey("N_U_A_F_A")

        private val KEY_SELECTED_PACK_REQUEST_ID = stringPreferencesKey("SELECTED_PACK_REQUEST_ID")
        private val KEY_COUNT_AVATARS = intPreferencesKey("KEY_COUNT_AVATARS")
    }

    /**
     * An unset counter emits 0 rather than null, so collectors always receive an Int.
     */
    override fun avatarGenerationCountFlow(): Flow<Int> {
        return dataStore.data.map {
            it[KEY_COUNT_AVATAR_GENERATIONS] ?: DEFAULT_AVATAR_GENERATIONS_COUNT
        }
    }

    override suspend fun getAvatarGenerationCount(): Int {
        return dataStore.getOrDefault(
            key = KEY_COUNT_AVATAR_GENERATIONS,
            default = DEFAULT_AVATAR_GENERATIONS_COUNT,
        )
    }

    /**
     * The same default of 0 is given here as in the readers, so an unset counter is handled
     * consistently when adding count.
     */
    override suspend fun addAvatarGenerationsCount(count: Int) {
        dataStore.increment(
            key = KEY_COUNT_AVATAR_GENERATIONS,
            default = DEFAULT_AVATAR_GENERATIONS_COUNT,
            incrementedBy = count,
        )
    }

    /**
     * The counter is reset by writing 0 rather than removing the key, and
     * avatarGenerationCountFlow then emits 0.
     */
    override suspend fun removeAllAvatarGenerationsCount() {
        dataStore.set(
            key = KEY_COUNT_AVATAR_GENERATIONS,
            value = DEFAULT_AVATAR_GENERATIONS_COUNT,
        )
    }

    /**
     * The decrement uses the same default of 0 as the other counter methods.
     */
    override suspend fun removeOneAvatarGenerationCount() {
        dataStore.decrement(
            key = KEY_COUNT_AVATAR_GENERATIONS,
            default = DEFAULT_AVATAR_GENERATIONS_COUNT,
        )
    }

    override fun isNeedNotifyUserAboutFailAvatarsFlow(): Flow<Boolean> {
        return dataStore.data.map {
            it[KEY_NOTIFY_USER_ABOUT_FAIL_AVATARS] ?: DEFAULT_NOTIFY_USER_ABOUT_FAIL_AVATARS
        }
    }

    override suspend fun getNotifyUserAboutFailAvatars(): Boolean {
        return dataStore.getOrDefault(
            key = KEY_NOTIFY_USER_ABOUT_FAIL_AVATARS,
            default = DEFAULT_NOTIFY_USER_ABOUT_FAIL_AVATARS,
        )
    }

    override suspend fun setNotifyUserAboutFailAvatars(value: Boolean) {
        dataStore.set(
            key = KEY_NOTIFY_USER_ABOUT_FAIL_AVATARS,
            value = value,
        )
    }

    /**
     * This count uses its own key and a literal 0 default, independent of the generation counter
     * above.
     */
    override suspend fun getCountAvatars(): Int {
        return dataStore.getOrDefault(key = KEY_COUNT_AVATARS, default = 0)
    }

    override suspend fun setCountAvatars(count: Int) {
        dataStore.set(key = KEY_COUNT_AVATARS, value = count)
    }

    /**
     * The id is stored as a plain string and wrapped back into AvatarPackRequestId on read; an
     * absent entry yields null.
     */
    override suspend fun getSelectedFullPackRequestId(): AvatarPackRequestId? =
        dataStore.getOrNull(key = KEY_SELECTED_PACK_REQUEST_ID)?.let(::AvatarPackRequestId)

    /**
     * A null requestId is passed to set as a null value.
     */
    override suspend fun setSelectedFullPackRequestId(requestId: AvatarPackRequestId?) {
        dataStore.set(key = KEY_SELECTED_PACK_REQUEST_ID, value = requestId?.value)
    }
}
