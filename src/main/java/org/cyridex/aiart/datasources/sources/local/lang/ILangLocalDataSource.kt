/*
 * Declares the local language store: the device language, the user's selected language as a
 * one-shot value or a Flow, and the previously selected language.
 */
package org.cyridex.aiart.datasources.sources.local.lang

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang

interface ILangLocalDataSource {

    // Device language
    suspend fun getDeviceLang(): Lang

    // Selected language
    fun getSelectedLangFlow(): Flow<SelectedLang>

    /**
     * Returns a concrete Lang, while the Flow above emits the SelectedLang choice itself.
     */
    suspend fun getSelectedLang(): Lang

    suspend fun updateSelectedLang(selectedLang: SelectedLang)

    // Previous selected language
    suspend fun getPrevSelectedLang(): Lang?

    suspend fun updatePrevSelectedLang(lang: Lang)
}
