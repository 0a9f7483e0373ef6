/*
 * Bridges several analytics and subscription SDKs so that each one learns the identifiers and user
 * state the others produce. `init` starts six independent collectors on the IO scope, and each one
 * forwards a single stream: navigation to the screen tracker, Appsflyer data to Qonversion, the
 * Qonversion id to Amplitude and Firebase, the Firebase instance id to Qonversion, and premium
 * state and event cohort to Amplitude properties. The consent callbacks pass straight through to
 * Appsflyer. Each `init` call launches a fresh set of collectors.
 */
package org.cyridex.aiart.interactors.interactors


import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch

import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.trackers.special.IScreenEventsTracker
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.LimitedEventsCohort
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.ILimitedEventsRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository

import timber.log.Timber
import kotlinx.coroutines.flow.filterNotNull

internal class AnalyticsInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val trackerScreenNavigation: IScreenNavigationTracker,
    private val trackerScreenEvents: IScreenEventsTracker,
    private val interactorRemoteLogger: IInteractorRemoteLogger,
    private val premiumRepository: IPremiumRepository,
    private val limitedEventsRepository: ILimitedEventsRepository,
    private val remoteConfigRepository: IRemoteConfigRepository,
    private val debugRepository: IDebugRepository,
    private val appsflyer: IAnalytics.IAppsflyer,
    private val amplitude: IAnalytics.IAmplitude,
    private val firebase: IAnalytics.IGoogleFirebase,
    private val qonversion: IAnalytics.IQonversion,
) : IAnalyticsInteractor {

    /**
     * Runs whenever Qonversion emits a non-null id, so Amplitude and Firebase both carry the
     * Qonversion id as their user id.
     */
    private fun setUserId(userId: String) {
        amplitude.setUserId(userId)
        firebase.setUserId(userId)
    }

    override fun getUserIdQonversion(): String {
        // Reads the current state without suspending, and returns an empty string while Qonversion
        // has not yet produced an id.
        return qonversion.qonversionIdState.value.orEmpty()
    }

    override fun init() {
        // Each stream gets its own coroutine because `collect` suspends for the flow's lifetime,
        // so placing two streams in one launch would block the second.
        scopesProvider.io.launch {
            trackerScreenNavigation.nowScreenFlow.collect {
                interactorRemoteLogger.log("IAnalyticsInteractor : navigation to $it")
                trackerScreenEvents.trackScreenName(IScreenEventsTracker.ScreenName(it.name, it.value))
            }
        }

        scopesProvider.io.launch {
            // The uid and the attribution are checked separately, so an emission that carries only
            // one of them still forwards that one.
            appsflyer
                .appsflyerDataFlow
                .filterNotNull()
                .collect {
                    val uid = it.uid
                    if (uid != null) {
                        Timber.d("Appsflyer UUID = $uid")
                        qonversion.setPropertyAppsFlyerId(uid)
                    }

                    val attribution = it.attribution
                    if (attribution != null) {
                        Timber.d("Appsflyer attribution = $attribution")
                        qonversion.setAttributionDataAppsFlyer(attribution)
                    }
                }
        }

        scopesProvider.io.launch {
            qonversion
                .qonversionIdState
                .filterNotNull()
                .collect {
                    Timber.d("Qonversion id = $it")
                    setUserId(it)
                }
        }

        scopesProvider.io.launch {
            firebase
                .appInstanceIdFlow
                .filterNotNull()
                .collect {
                    Timber.d("Firebase instance id = $it")
                    qonversion.setPropertyFirebaseAppInstanceId(it)
                }
        }

        scopesProvider.io.launch {
            // `Undefined` is skipped so the paid flag is not written as false before the state is
            // known; every other non-Premium state counts as unpaid.
            premiumRepository
                .getPremiumState()
                .filterNot { it is PremiumState.Undefined }
                .collect {
                    amplitude.setUserPropertyPaidStatus(it is PremiumState.Premium)
                }
        }

        scopesProvider.io.launch {
            limitedEventsRepository
                .getLimitedCohortFlow()
                .filterNot {
                    it == LimitedEventsCohort.UNKNOWN
                }
                .collect {
                    // The debug setting is read only when a cohort is emitted, so changing it has
                    // no effect until the next emission. For example, LIMITED with the debug flag
                    // off sets share to true, while LIMITED with it on sets share to false.
                    val isAnalyticsUnlimited = debugRepository.isAnalyticsUnlimitedCohortEnabled() || it != LimitedEventsCohort.LIMITED

                    // Sharing is flagged only for the limited cohort without the debug override
                    amplitude.setUserPropertyAnalyticsShare(!isAnalyticsUnlimited)
                }
        }

    }

    override fun onConsentCollectionFinished() {
        // Consent outcomes reach Appsflyer only; no other SDK here is told about them.
        appsflyer.onConsentCollectionFinished()
    }

    override fun onConsentCollectionSkip() {
        appsflyer.onConsentCollectionSkip()
    }

}
