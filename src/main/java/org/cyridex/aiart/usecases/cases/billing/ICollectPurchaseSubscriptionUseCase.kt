package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.billing.PurchaseInfo

/**
 * Exposes a flow of subscription purchase events.
 */
interface ICollectPurchaseSubscriptionUseCase {
    suspend operator fun invoke(): Flow<PurchaseInfo>
}
