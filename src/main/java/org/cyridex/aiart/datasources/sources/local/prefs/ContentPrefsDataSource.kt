/*
 * Caches two pieces of downloaded content as JSON strings in DataStore preferences: a language map
 * of string to string and a MetaContent description of CDN paths. MetaContent is converted to and
 * from the MetaContentResponse shape around encoding, so the stored text follows the response
 * model's field layout. Reads turn any failure into null and writes swallow failures, so callers
 * see either cached data or nothing.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.api.response.content.MetaContentPaths
import org.cyridex.aiart.api.response.content.MetaContentResponse
import org.cyridex.aiart.models.MetaContent

class ContentPrefsDataSource(
    dataStore: DataStore<Preferences>,
    private val jsonMapper: Json,
) : BasePrefsDataSource(dataStore), IContentPrefsDataSource {

    override suspend fun getLangContent(): Map<String, String>? {
        return try {
            val json = dataStore.getOrNull(KEY_LANG_CONTENT)
            // An absent key gives null without decoding, while malformed JSON throws and is caught
            // below, so a corrupt entry also reads as null.
            json?.let { jsonMapper.decodeFromString<Map<String, String>>(it) }
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getMetaContent(): MetaContent? {
        return try {
            val json = dataStore.getOrNull(KEY_META_CONTENT)
            // Decoding goes through MetaContentResponse, matching the shape that toDb wrote when
            // saving.
            json?.let { jsonMapper.decodeFromString<MetaContentResponse>(it).toDomain() }
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun saveLangContent(langContent: Map<String, String>) {
        // Save failures are ignored.
        runCatching {
            val json = jsonMapper.encodeToString(langContent)
            dataStore.set(KEY_LANG_CONTENT, json)
        }
    }

    override suspend fun saveMetaContent(metaContent: MetaContent) {
        // Save failures are ignored.
        runCatching {
            val json = jsonMapper.encodeToString(metaContent.toDb())
            dataStore.set(KEY_META_CONTENT, json)
        }
    }

    private fun MetaContent.toDb(): MetaContentResponse {
        return MetaContentResponse(
            url = url,
            countryCode = countryCode,
            structurePath = paths.structurePath,
            contentPaths = MetaContentPaths(
                appContent = paths.contentPath,
                localizations = paths.localizationsPath,
                promoCards = paths.promoCardsPath,
                sectionPreview = paths.sectionPreviewPath,
                categoryPreview = paths.categoryPreviewPath
            )
        )
    }

    private fun MetaContentResponse.toDomain(): MetaContent {
        return MetaContent(
            url = url,
            countryCode = countryCode,
            paths = MetaContent.CdnPaths(
                structurePath = structurePath,
                promoCardsPath = contentPaths.promoCards,
                categoryPreviewPath = contentPaths.categoryPreview,
                sectionPreviewPath = contentPaths.sectionPreview,
                contentPath = contentPaths.appContent,
                localizationsPath = contentPaths.localizations
            )
        )
    }

    private companion object {
        private val KEY_META_CONTENT = stringPreferencesKey("META_CONTENT")
        private val KEY_LANG_CONTENT = stringPreferencesKey("LANG_CONTENT")
    }
}
