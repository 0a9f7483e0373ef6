package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.billing.PurchaseInfo

/**
 * Exposes a flow of lifetime purchase events.
 */
interface ICollectPurchaseLifetimeUseCase {
    suspend operator fun invoke(): Flow<PurchaseInfo>
}
