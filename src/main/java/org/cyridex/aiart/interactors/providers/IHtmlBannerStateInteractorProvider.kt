/*
 * Publishes, as a boolean flow, whether the onboarding banner is ready.
 */
package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.flow.Flow

interface IHtmlBannerStateInteractorProvider {
    fun isOnboardingBannerReady(): Flow<Boolean>
}
