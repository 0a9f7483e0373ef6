/*
 * Exposes premium status three ways: a StateFlow of PremiumState, a direct Boolean check and a
 * Boolean Flow.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.billing.PremiumState

interface IPremiumInteractor {

    fun getPremiumState(): StateFlow<PremiumState>

    fun isPremium(): Boolean

    fun isPremiumFlow(): Flow<Boolean>

    fun resetPremiumStateIfBillingUnavailable()
}
