/*
 * Returns the billing repository's flow of successful subscription purchase events unchanged,
 * adding no mapping, filtering or dispatcher switch for collectors.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.repositories.api.IBillingRepository

class CollectPurchaseSubscriptionUseCase(
    private val billingRepository: IBillingRepository,
) : ICollectPurchaseSubscriptionUseCase {

    override suspend operator fun invoke(): Flow<PurchaseInfo> = billingRepository.subscriptionPurchaseEventSuccess
}
