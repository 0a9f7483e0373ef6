/*
 * Looks up product info by id on the IO dispatcher by searching three maps held by the billing
 * repository, in a fixed order.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetProductInfoUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val billingRepository: IBillingRepository,
) : IGetProductInfoUseCase {

    override suspend operator fun invoke(productId: String): ProductInfo? {
        return withContext(dispatchersProvider.io) {
            getProductInfoById(productId)
        }
    }

    private fun getProductInfoById(productId: String): ProductInfo? {
        // Subscriptions are searched first, then lifetime, then other products, and the first
        // match wins, so an id present in two maps returns the earlier map's entry. Each lookup
        // reads the map's current value. The result is null when no map has the id.
        var assetInfo = billingRepository.subscriptionsInfo.value[productId]
        if (assetInfo == null) {
            assetInfo = billingRepository.lifetimeInfo.value[productId]
            if (assetInfo == null) {
                assetInfo = billingRepository.someProductInfo.value[productId]
            }
        }
        return assetInfo
    }
}
