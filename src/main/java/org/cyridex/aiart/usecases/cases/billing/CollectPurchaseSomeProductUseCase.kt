/*
 * Returns the billing repository's someProductPurchaseEventSuccess flow unchanged; invoke is
 * suspend only by signature and does no work of its own.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.repositories.api.IBillingRepository

class CollectPurchaseSomeProductUseCase(
    private val billingRepository: IBillingRepository,
) : ICollectPurchaseSomeProductUseCase {

    override suspend operator fun invoke(): Flow<PurchaseInfo> = billingRepository.someProductPurchaseEventSuccess
}
