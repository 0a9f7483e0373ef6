package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow

/**
 * Exposes a flow of subscription purchase events; element type is left unspecified.
 */
interface ICollectPurchaseSubscriptionUseCase {
    suspend operator fun invoke(): Flow<*>
}
