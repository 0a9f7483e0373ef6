/*
 * Persists positive tag-pack style ids for image and text, each list stored whole as a JSON
 * string. Setters replace the stored list and getters decode it back.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** Ids kept as JSON lists, as the styles prefs keep theirs; nothing stored reads as empty. */
class TagPacksPositivePrefsDataSource(
    dataStore: DataStore<Preferences>,
    private val jsonMapper: Json,
) : BasePrefsDataSource(dataStore), ITagPacksPositivePrefsDataSource {

    /**
     * Reads once per call with no Flow, so a caller sees a later set only by calling again.
     */
    override suspend fun getImageTagPackStyleIds(): List<String> = dataStore.getOrNull(KEY_IMAGE).toIds()

    override suspend fun getTextTagPackStyleIds(): List<String> = dataStore.getOrNull(KEY_TEXT).toIds()

    override suspend fun setImageTagPackStyleIds(ids: List<String>) = dataStore.set(KEY_IMAGE, jsonMapper.encodeToString(ids))

    override suspend fun setTextTagPackStyleIds(ids: List<String>) = dataStore.set(KEY_TEXT, jsonMapper.encodeToString(ids))

    /**
     * Decoding runs inside runCatching, so text that is not a JSON string array, such as a bare
     * word, reads as an empty list just like an absent key.
     */
    private fun String?.toIds(): List<String> =
        runCatching { this?.let { jsonMapper.decodeFromString<List<String>>(it) } }.getOrNull() ?: emptyList()

    companion object {
        private val KEY_IMAGE = stringPreferencesKey("TAG_PACK_POSITIVE_IMAGE_IDS")
        private val KEY_TEXT = stringPreferencesKey("TAG_PACK_POSITIVE_TEXT_IDS")
    }
}
