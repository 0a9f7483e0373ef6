/*
 * Declares a single Flow of Boolean flags reporting onboarding banner readiness.
 */
package org.cyridex.aiart.html.banner.providers

import kotlinx.coroutines.flow.Flow

interface IHtmlBannerStateProvider {
    fun isOnboardingBannerReady(): Flow<Boolean>
}
