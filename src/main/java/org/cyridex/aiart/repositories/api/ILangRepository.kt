/*
 * Declares language selection: the device language, a previously selected language that may be
 * null, the current selection, the supported list, and Flows of the active Lang and the
 * SelectedLang.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang

interface ILangRepository {
    suspend fun getDeviceLang(): Lang
    suspend fun getPrevSelectedLang(): Lang?
    suspend fun getSelectedLang(): Lang
    suspend fun updatePervSelectedLang(lang: Lang)
    suspend fun updateSelectedLang(selectedLang: SelectedLang)
    suspend fun getSupportedLanguages(): List<Lang>

    val langFlow: Flow<Lang>

    fun getSelectedLangFlow(): Flow<SelectedLang>
}
