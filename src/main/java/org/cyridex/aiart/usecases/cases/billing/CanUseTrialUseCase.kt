/*
 * Asks the billing repository, on the IO dispatcher, whether a free trial is still available for
 * the given product id, and returns its answer unchanged.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class CanUseTrialUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val billingRepository: IBillingRepository,
) : ICanUseTrialUseCase {

    override suspend operator fun invoke(productId: String): Boolean {
        return withContext(dispatchersProvider.io) { billingRepository.canUseTrial(productId) }
    }
}
