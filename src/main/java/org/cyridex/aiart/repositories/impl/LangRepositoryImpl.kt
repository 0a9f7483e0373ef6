/*
 * Reads and stores the app's language choice through the local language source and derives the
 * language in effect from the selection.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.datasources.sources.local.lang.ILangLocalDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang
import org.cyridex.aiart.repositories.api.ILangRepository

class LangRepositoryImpl(
    private val langLocalDataSource: ILangLocalDataSource,
) : ILangRepository {

    override suspend fun getDeviceLang(): Lang = langLocalDataSource.getDeviceLang()

    override suspend fun getPrevSelectedLang(): Lang? = langLocalDataSource.getPrevSelectedLang()

    override suspend fun getSelectedLang(): Lang = langLocalDataSource.getSelectedLang()

    override suspend fun updatePervSelectedLang(lang: Lang) {
        langLocalDataSource.updatePrevSelectedLang(lang)
    }

    override suspend fun updateSelectedLang(selectedLang: SelectedLang) {
        langLocalDataSource.updateSelectedLang(selectedLang)
    }

    /**
     * Every Lang entry counts as supported, in declaration order.
     */
    override suspend fun getSupportedLanguages(): List<Lang> = Lang.entries

    override val langFlow: Flow<Lang>
        get() = getSelectedLangFlow().map { selectedLang ->
            when (selectedLang) {
                // A Device selection is resolved on each emission, so a new device language shows
                // only once the selection flow emits again.
                SelectedLang.Device -> getDeviceLang()
                is SelectedLang.User -> selectedLang.lang
            }
        }

    override fun getSelectedLangFlow(): Flow<SelectedLang> = langLocalDataSource.getSelectedLangFlow()
}
