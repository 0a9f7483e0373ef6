/*
 * Publishes the current startup ad choice as a StateFlow of StartupAd; only Undefined reports
 * isValid false, so collectors can tell a real choice (Interstitial or AppOpen) from the unset
 * state.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.startup

import Ua.h_2
import kotlinx.coroutines.flow.StateFlow

interface StartupAdsInteractor {

    sealed interface StartupAd {

        fun isValid() = this !is Undefined

        data object Undefined : StartupAd
        data class Interstitial(val session: Long) : StartupAd {
            // The session count is shown in its after-session form
            override fun toString() = "Interstitial(session=AfterSession(value=$session))"
        }
        data class AppOpen(val toggle: h_2) : StartupAd
    }

    val startupAd: StateFlow<StartupAd>
}
