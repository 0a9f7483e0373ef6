package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.models.dynamic.StyleServerId

class StylesPrefsDataSource(
    dataStore: DataStore<Preferences>,
    private val jsonMapper: Json,
) : BasePrefsDataSource(dataStore),
    IStylesPrefsDataSource {

    override suspend fun getTextToImageStyleIds(): List<StyleServerId> =
        dataStore.getOrNull(KEY_STYLE_IDS_TEXT_TO_IMAGE)
            .toDomainStyleIds()

    /**
     * Each collection collects dataStore.data and emits a freshly decoded list for every snapshot,
     * even one where only other keys changed.
     */
    override fun getTextToImageStyleIdsFlow(): Flow<List<StyleServerId>> =
        TextToImageStyleIdsFlow(dataStore.data, this)

    override suspend fun getImageToImageStyleIds(): List<StyleServerId> =
        dataStore.getOrNull(KEY_STYLE_IDS_IMAGE_TO_IMAGE)
            .toDomainStyleIds()

    override fun getImageToImageStyleIdsFlow(): Flow<List<StyleServerId>> =
        ImageToImageStyleIdsFlow(dataStore.data, this)

    override suspend fun setTextToImageStyleIds(ids: List<StyleServerId>) {
        // IDs are written as a JSON string array, e.g. values "a" and "b" become ["a","b"];
        // getOrThrow rethrows any encoding failure to the caller.
        dataStore.set(KEY_STYLE_IDS_TEXT_TO_IMAGE, ids.map { it.value }.let { runCatching { jsonMapper.encodeToString(it) }.getOrThrow() })
    }

    override suspend fun setImageToImageStyleIds(ids: List<StyleServerId>) {
        dataStore.set(KEY_STYLE_IDS_IMAGE_TO_IMAGE, ids.map { it.value }.let { runCatching { jsonMapper.encodeToString(it) }.getOrThrow() })
    }

    // Missing or malformed stored JSON yields an empty list.
    internal fun String?.toDomainStyleIds(): List<StyleServerId> =
        try {
            // A null value becomes an exception so it reaches the same catch as a decode failure;
            // ["a","b"] yields StyleServerId("a") and StyleServerId("b").
            runCatching {
                this?.let { jsonMapper.decodeFromString<List<String>>(it) }
                    ?: throw NullPointerException("json is null")
            }.getOrThrow()
                .map(::StyleServerId)
        } catch (e: Exception) {
            emptyList()
        }

    companion object {
        internal val KEY_STYLE_IDS_TEXT_TO_IMAGE = stringPreferencesKey(name = "S_I_T_T_I")
        internal val KEY_STYLE_IDS_IMAGE_TO_IMAGE = stringPreferencesKey(name = "S_I_I_T_I")
    }
}
