/*
 * Keeps the language choice in ILangPrefsDataSource and reads the device language through
 * IStringResourcesDataSourceProvider. A SelectedLang is either Device or User: saving turns it
 * into a nullable Lang, and reading resolves Device to the current device language, falling back
 * to EN when that language has no enum entry.
 */
package org.cyridex.aiart.datasources.sources.local.lang

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.IStringResourcesDataSourceProvider
import org.cyridex.aiart.datasources.sources.local.prefs.ILangPrefsDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang

class LangLocalDataSource(
    private val langPrefsDataSource: ILangPrefsDataSource,
    private val stringsResourcesProvider: IStringResourcesDataSourceProvider,
) : ILangLocalDataSource {

    /**
     * Compares the provider's code with each entry name ignoring case, so "en" and "EN" both match
     * EN; an empty or unknown code gives Lang.EN.
     */
    override suspend fun getDeviceLang(): Lang {
        val langCode = with(stringsResourcesProvider) { getLang() }
        return Lang.entries.firstOrNull {
            it.name.equals(langCode, ignoreCase = true)
        } ?: Lang.EN
    }

    override fun getSelectedLangFlow(): Flow<SelectedLang> {
        return langPrefsDataSource.selectedLangFlow()
    }

    override suspend fun getSelectedLang(): Lang {
        return toLang(langPrefsDataSource.getSelectedLang())
    }

    /**
     * Device is passed to saveLang as null and User as its own lang.
     */
    override suspend fun updateSelectedLang(selectedLang: SelectedLang) {
        val lang = when (selectedLang) {
            SelectedLang.Device -> null
            is SelectedLang.User -> selectedLang.lang
        }

        langPrefsDataSource.saveLang(lang)
    }

    override suspend fun getPrevSelectedLang(): Lang? {
        return langPrefsDataSource.getPrevSelectedLang()
    }

    override suspend fun updatePrevSelectedLang(lang: Lang) {
        langPrefsDataSource.savePervLang(lang)
    }

    /**
     * Device is resolved on every call by reading the device language, so the result follows
     * device changes.
     */
    private suspend fun toLang(selectedLang: SelectedLang): Lang {
        return when (selectedLang) {
            SelectedLang.Device -> getDeviceLang()
            is SelectedLang.User -> selectedLang.lang
        }
    }
}
