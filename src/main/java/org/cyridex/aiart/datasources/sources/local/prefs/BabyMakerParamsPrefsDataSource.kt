/*
 * Keeps the baby maker's default gender as one boolean preference, true meaning woman, exposed as
 * a Flow of GenderType and written back from a GenderType.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.generation.GenderType

class BabyMakerParamsPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IBabyMakerParamsPrefsDataSource {

    companion object {
        internal val KEY_BABY_MAKER_GENDER_IS_WOMAN = booleanPreferencesKey("B_M_G_I_W")
    }

    override fun getDefaultGender(): Flow<GenderType> {
        return dataStore.data.map {
            // An unset value is treated as woman
            when (it[KEY_BABY_MAKER_GENDER_IS_WOMAN]) {
                true, null -> GenderType.WOMAN
                false -> GenderType.MAN
            }
        }
    }

    override suspend fun setDefaultGender(genderType: GenderType) {
        // Any GenderType other than WOMAN is stored as false, so it reads back as MAN; for
        // example, storing MAN writes false and getDefaultGender then emits MAN.
        val isWoman = genderType == GenderType.WOMAN

        dataStore.set(
            key = KEY_BABY_MAKER_GENDER_IS_WOMAN,
            value = isWoman,
        )
    }
}
