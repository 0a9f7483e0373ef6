/*
 * Callers observe the app language through a state flow that is either unknown or a selected
 * language marked as new or not.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.Lang

interface ILangInteractor {
    val appLangState: StateFlow<IAppLang>
    fun init()
    fun updateLocale()

    sealed class IAppLang {
        object Unknown : IAppLang()
        data class NowSelected(
            val lang: Lang,
            val isNew: Boolean,
        ) : IAppLang()
    }
}
