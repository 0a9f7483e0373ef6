/*
 * Declares which billing banner to show for onboarding, premium and limit cases, where only the
 * premium call cannot return null, plus a session counter that is read, incremented and reset.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.billing.BannerType

interface IDynamicSubscriptionRepository {
    suspend fun getBannerTypeByOnboarding(): BannerType?
    suspend fun getBannerTypeByPrem(): BannerType
    suspend fun getBannerTypeByLimit(): BannerType?
    suspend fun getSessionCounter(): Int
    suspend fun incrementSessionCounter()
    suspend fun resetSessionCounter()
}
