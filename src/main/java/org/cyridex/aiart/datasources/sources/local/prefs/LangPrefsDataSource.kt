/*
 * Stores the selected language and a previous language as strings in a Preferences DataStore
 * through getOrNull and set. Writes turn a Lang into its LangDb value, and reads parse that string
 * with LangDb.fromString, so the stored text must be one that fromString recognises.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.database.model.LangDb
import org.cyridex.aiart.datasources.sources.local.toData
import org.cyridex.aiart.datasources.sources.local.toDomain
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang

internal class LangPrefsDataSource(
    dataStore: DataStore<Preferences>,
) : BasePrefsDataSource(dataStore),
    ILangPrefsDataSource {
    companion object {
        private val KEY_LANG = stringPreferencesKey(name = "KEY_LANG")
        private val KEY_PREV_LANG = stringPreferencesKey(name = "KEY_PREV_LANG")
    }

    /**
     * A missing key and an unrecognised string both give null.
     */
    private fun String?.toLangDomain(): Lang? = this?.let { value ->
        LangDb.fromString(value)?.toDomain()
    }

    // Falls back to the device language when nothing valid is stored
    private fun String?.toSelectedLangDomain(): SelectedLang = this?.let { value ->
        LangDb.fromString(value)?.let {
            // For example, a stored value that LangDb.fromString accepts becomes User with that
            // Lang, while a missing key or unknown text becomes Device.
            SelectedLang.User(lang = it.toDomain())
        } ?: SelectedLang.Device
    } ?: SelectedLang.Device

    override suspend fun getPrevSelectedLang(): Lang? = dataStore.getOrNull(key = KEY_PREV_LANG).toLangDomain()

    override suspend fun getSelectedLang(): SelectedLang = dataStore.getOrNull(key = KEY_LANG).toSelectedLangDomain()

    /**
     * A null lang passes a null value to set.
     */
    override suspend fun saveLang(lang: Lang?) = dataStore.set(key = KEY_LANG, value = lang?.toData()?.value)

    override suspend fun savePervLang(lang: Lang) = dataStore.set(key = KEY_PREV_LANG, value = lang.toData().value)

    /**
     * Uses the same conversion as getSelectedLang, so the Flow and the one-shot read agree. It
     * emits again whenever the DataStore data changes, even if only another key changed.
     */
    override fun selectedLangFlow() = dataStore.data.map { it[KEY_LANG].toSelectedLangDomain() }
}
