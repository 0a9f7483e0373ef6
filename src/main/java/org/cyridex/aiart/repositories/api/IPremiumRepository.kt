/*
 * Declares premium status in three forms: a synchronous Boolean, a Boolean flow and a StateFlow
 * holding the full PremiumState.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.billing.PremiumState

interface IPremiumRepository {
    fun isPremium(): Boolean
    fun isPremiumFlow(): Flow<Boolean>
    fun getPremiumState(): StateFlow<PremiumState>
    fun resetPremiumStateIfBillingUnavailable()
}
