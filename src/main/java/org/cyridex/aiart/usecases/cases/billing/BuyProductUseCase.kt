/*
 * Runs a store purchase for a product id on the IO dispatcher and narrows the billing repository's
 * result to SUCCESS or FAILURE.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class BuyProductUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val billingRepository: IBillingRepository,
) : IBuyProductUseCase {

    override suspend operator fun invoke(productId: String): IBuyProductUseCase.BuyResult {
        return withContext(dispatchersProvider.io) {
            // Only FAILURE maps to FAILURE; any other repository result is reported as SUCCESS.
            if (billingRepository.buyProduct(productId) == IBillingRepository.BuyProductResult.FAILURE) {
                IBuyProductUseCase.BuyResult.FAILURE
            } else {
                IBuyProductUseCase.BuyResult.SUCCESS
            }
        }
    }
}
