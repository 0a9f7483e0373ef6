/*
 * Declares reads and writes of the chosen app language and of a previous one, with the current
 * choice observable as a Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang

interface ILangPrefsDataSource {
    suspend fun getPrevSelectedLang(): Lang?

    suspend fun getSelectedLang(): SelectedLang

    /**
     * Accepts null, while savePervLang does not.
     */
    suspend fun saveLang(lang: Lang?)

    suspend fun savePervLang(lang: Lang)

    fun selectedLangFlow(): Flow<SelectedLang>
}
