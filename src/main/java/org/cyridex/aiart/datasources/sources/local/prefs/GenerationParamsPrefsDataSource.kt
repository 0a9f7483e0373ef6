/*
 * Persists the generation settings in Preferences DataStore: steps and cfg scale as ints, and the
 * default gender as its enum name. Each setting has a Flow that re-reads it on every DataStore
 * emission. Steps and cfg scale also have a one-shot suspend read, and both kinds of read fall
 * back to the same defaults when nothing was saved.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.Steps

/** Defaults inside the settings sliders' ranges: steps 10..50, cfg scale 1..20. */
class GenerationParamsPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IGenerationParamsPrefsDataSource {

    /**
     * DataStore emits whenever any key in the file changes, so this can repeat an unchanged steps
     * value. With nothing stored it emits Steps(30).
     */
    override fun getStepsFlow(): Flow<Steps> = dataStore.data.map { Steps(it[KEY_STEPS] ?: DEFAULT_STEPS) }

    override suspend fun getSteps(): Steps = Steps(dataStore.getOrDefault(KEY_STEPS, DEFAULT_STEPS))

    override fun getCfgScaleFlow(): Flow<CfgScale> = dataStore.data.map { CfgScale(it[KEY_CFG_SCALE] ?: DEFAULT_CFG_SCALE) }

    override suspend fun getCfgScale(): CfgScale = CfgScale(dataStore.getOrDefault(KEY_CFG_SCALE, DEFAULT_CFG_SCALE))

    override suspend fun setSteps(steps: Steps) = dataStore.set(KEY_STEPS, steps.value)

    override suspend fun setCfgScale(cfgScale: CfgScale) = dataStore.set(KEY_CFG_SCALE, cfgScale.value)

    /**
     * Tells a stored steps value apart from the default, which getSteps hides. It is true once
     * setSteps has stored a value, even if that value is 30.
     */
    override suspend fun wasSavedSteps(): Boolean = dataStore.getOrNull(KEY_STEPS) != null

    override suspend fun setDefaultGender(genderType: GenderType) = dataStore.set(KEY_GENDER, genderType.name)

    /**
     * A missing key and a stored name that matches no current GenderType entry both read as WOMAN.
     */
    override fun getDefaultGender(): Flow<GenderType> = dataStore.data.map { prefs ->
        GenderType.entries.firstOrNull { it.name == prefs[KEY_GENDER] } ?: GenderType.WOMAN
    }

    companion object {
        private const val DEFAULT_STEPS = 30
        private const val DEFAULT_CFG_SCALE = 7
        private val KEY_STEPS = intPreferencesKey("GENERATION_STEPS")
        private val KEY_CFG_SCALE = intPreferencesKey("GENERATION_CFG_SCALE")
        private val KEY_GENDER = stringPreferencesKey("DEFAULT_GENDER")
    }
}
