/*
 * Persists two lists of negative tag-pack ids, one for image and one for text, each as a JSON
 * string under its own key. Every write encodes the whole list, so a set replaces the stored list
 * rather than merging into it.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** Ids kept as JSON lists, as the styles prefs keep theirs; nothing stored reads as empty. */
class TagPackNegativePrefsDataSource(
    dataStore: DataStore<Preferences>,
    private val jsonMapper: Json,
) : BasePrefsDataSource(dataStore), ITagPackNegativePrefsDataSource {

    override suspend fun getImageTagPackIds(): List<String> = dataStore.getOrNull(KEY_IMAGE).toIds()

    override suspend fun getTextTagPackIds(): List<String> = dataStore.getOrNull(KEY_TEXT).toIds()

    /**
     * Encodes the list as a JSON array; for example, listOf("a", "b") becomes ["a","b"]. An empty
     * list is stored as [] and reads back empty.
     */
    override suspend fun setImageTagPackIds(ids: List<String>) = dataStore.set(KEY_IMAGE, jsonMapper.encodeToString(ids))

    override suspend fun setTextTagPackIds(ids: List<String>) = dataStore.set(KEY_TEXT, jsonMapper.encodeToString(ids))

    /**
     * A null receiver skips decoding and gives an empty list. runCatching also turns malformed
     * JSON or a non-array value into an empty list, so no exception reaches the caller.
     */
    private fun String?.toIds(): List<String> =
        runCatching { this?.let { jsonMapper.decodeFromString<List<String>>(it) } }.getOrNull() ?: emptyList()

    companion object {
        private val KEY_IMAGE = stringPreferencesKey("TAG_PACK_NEGATIVE_IMAGE_IDS")
        private val KEY_TEXT = stringPreferencesKey("TAG_PACK_NEGATIVE_TEXT_IDS")
    }
}
