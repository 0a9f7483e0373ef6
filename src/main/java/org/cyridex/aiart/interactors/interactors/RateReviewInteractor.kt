/*
 * Decides when to ask the user for a store rating and passes the request to the rate-review
 * repository. Each trigger (back to generate, save, share, second session) runs on the IO scope
 * and checks its own persisted "already shown" flag and a remote-config switch before it launches
 * the system review. The flag is set only from the shown callback, so a trigger whose review never
 * shows can fire again. The second-session trigger fires only after init starts collecting session
 * counts.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IRateReviewEventsTracker
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IAppSessionRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.api.IRateReviewRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRateReviewRepository

class RateReviewInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val rateReviewRepository: IRateReviewRepository,
    private val remoteConfigRateReviewRepository: IRemoteConfigRateReviewRepository,
    private val appSessionRepository: IAppSessionRepository,
    private val firstLaunchRepository: IFirstLaunchRepository,
    private val trackerRateReview: IRateReviewEventsTracker,
) : IRateReviewInteractor {

    override fun init() {
        scopesProvider.io.launch {
            // distinctUntilChanged stops a repeated emission of the same count from running the
            // check twice; a count of 2 emitted twice triggers at most once.
            appSessionRepository.sessionCountFlow.distinctUntilChanged().collect { sessionCount ->
                val isOnboardingCompleted = firstLaunchRepository.isOnboardingCompleted()
                // Only an exact count of 2 qualifies; counts 1 and 3 do nothing, and a missed
                // second session is never retried by this path.
                val isConditionFulfilled = sessionCount == CONDITION_SECOND_SESSION
                if (isOnboardingCompleted && isConditionFulfilled) {
                    tryShowRateReviewSecondSession()
                }
            }
        }
    }

    override fun tryShowRateReviewBackToGenerate() {
        scopesProvider.io.launch {
            val isShow = !rateReviewRepository.isRateUsForBackToGenerationShowed()
            val isFeatureAvailable = remoteConfigRateReviewRepository.rateBackToGenerateAvailable
            if (isShow && isFeatureAvailable) {
                launchSystemRateReview {
                    rateReviewRepository.setRateUsForBackToGenerationShowed(true)
                }
            }
        }
    }

    override fun tryShowRateReviewForSave() {
        scopesProvider.io.launch {
            val isShow = !rateReviewRepository.isRateUsForSaveShowed()
            val isFeatureAvailable = remoteConfigRateReviewRepository.rateSaveAvailable
            if (isShow && isFeatureAvailable) {
                launchSystemRateReview {
                    rateReviewRepository.setRateUsForSaveShowed(true)
                }
            }
        }
    }

    override fun tryShowRateReviewForShare() {
        scopesProvider.io.launch {
            val isShow = !rateReviewRepository.isRateUsForShareShowed()
            // This trigger reads the same remote switch as save, so turning one off turns off
            // both.
            val isFeatureAvailable = remoteConfigRateReviewRepository.rateSaveAvailable
            if (isShow && isFeatureAvailable) {
                launchSystemRateReview {
                    rateReviewRepository.setRateUsForShareShowed(true)
                }
            }
        }
    }

    override fun tryShowRateReviewSecondSession() {
        scopesProvider.io.launch {
            val isShow = !rateReviewRepository.isRateUsForSecondSessionShowed()
            val isFeatureAvailable = remoteConfigRateReviewRepository.rateSecondSessionAvailable
            if (isShow && isFeatureAvailable) {
                launchSystemRateReview {
                    rateReviewRepository.setRateUsForSecondSessionShowed(true)
                }
            }
        }
    }

    /**
     * The first callback passed to the repository logs a close and the second handles the shown
     * case; the caller's block is a suspend function, so it runs in its own IO coroutine.
     */
    private fun launchSystemRateReview(
        onSystemRateUsShown: suspend () -> Unit,
    ) {
        rateReviewRepository.launchSystemRateReview(
            {
                trackerRateReview.trackRateReviewClose()
            },
            {
                scopesProvider.io.launch {
                    onSystemRateUsShown()
                }
                // The view is logged without waiting for the flag write launched just above.
                trackerRateReview.trackViewRateReview()
            },
        )
    }

    companion object {
        private const val CONDITION_SECOND_SESSION: Int = 2
    }
}
