/*
 * Merges billing and onboarding-banner readiness, both started with the same time, into one flag.
 */
package org.cyridex.aiart.interactors.interactors

import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

private fun MandatoryEventsInteractor.appSetupFlow(time: LocalTime): Flow<Boolean> =
    combine(
        waitBillingInitializeFlow(time),
        waitOnboardingBannerReadyFlow(time),
    ) { billingInitialized, bannerReady -> billingInitialized && bannerReady }
