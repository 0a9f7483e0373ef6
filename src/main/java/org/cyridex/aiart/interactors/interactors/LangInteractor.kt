/*
 * Holds the app's current language in a state flow and applies it to the locale manager. init must
 * run first: it blocks to load the stored selection, so the state is NowSelected before it
 * returns. It then collects the repository's selection flow on the io scope. Each new selection is
 * resolved to a concrete language, applied to the locale, and compared with the stored previous
 * language to set the changed flag. updateLocale reapplies whatever language the state currently
 * holds.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.cyridex.aiart.interactors.managers.ILocaleManager
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.SelectedLang
import org.cyridex.aiart.repositories.api.ILangRepository

class LangInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val langRepository: ILangRepository,
    private val localeManager: ILocaleManager,
) : ILangInteractor {

    /**
     * Starts as Unknown and stays so until init runs; only init and changeSelectedLang write it.
     */
    private val _selectedLangState: MutableStateFlow<ILangInteractor.IAppLang> =
        MutableStateFlow(ILangInteractor.IAppLang.Unknown)

    override val appLangState: StateFlow<ILangInteractor.IAppLang> = _selectedLangState.asStateFlow()

    /**
     * Resolves Device to the device language, then marks the state changed only when the result
     * differs from the stored previous language. For example, if A is stored and B arrives, it
     * stores B and emits NowSelected(B, true); if A arrives again, it emits NowSelected(A, false).
     */
    private suspend fun changeSelectedLang(selectedLang: SelectedLang) {
        val lang = when (selectedLang) {
            SelectedLang.Device -> langRepository.getDeviceLang()
            is SelectedLang.User -> selectedLang.lang
        }

        localeManager.updateLocale(lang)

        val prevLang = langRepository.getPrevSelectedLang()
        if (prevLang == lang) {
            _selectedLangState.value = ILangInteractor.IAppLang.NowSelected(lang, false)
            return
        }

        langRepository.updatePervSelectedLang(lang)
        _selectedLangState.value = ILangInteractor.IAppLang.NowSelected(lang, true)
    }

    override fun init() {
        // runBlocking holds the calling thread so that appLangState already holds NowSelected when
        // init returns.
        runBlocking {
            val lang = langRepository.getSelectedLang()
            _selectedLangState.value = ILangInteractor.IAppLang.NowSelected(lang, false)
        }

        scopesProvider.io.launch {
            // distinctUntilChanged skips repeated equal selections, so the same value is not
            // reapplied.
            langRepository.getSelectedLangFlow().distinctUntilChanged()
                .collect(::changeSelectedLang)
        }
    }

    override fun updateLocale() {
        val state = _selectedLangState.value
        // While the state is still Unknown, nothing is applied.
        if (state !is ILangInteractor.IAppLang.NowSelected) return

        localeManager.updateLocale(state.lang)
    }

}
