/*
 * Decides on the IO dispatcher whether a subscription banner should open with its trial option
 * already selected. The suspend invoke switches context, then delegates to a private check that
 * combines two repositories.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.billing.BannerType.SubsBanner
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IDefaultSubsDataRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetDefaultTrialSelectedBySubsBannerTypeUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val billingRepository: IBillingRepository,
    private val defaultSubsDataRepository: IDefaultSubsDataRepository,
) : IGetDefaultTrialSelectedBySubsBannerTypeUseCase {

    override suspend operator fun invoke(bannerType: SubsBanner): Boolean {
        return withContext(dispatchersProvider.io) {
            isGetTrialSelectedBySubscription(bannerType)
        }
    }

    private fun isGetTrialSelectedBySubscription(bannerType: SubsBanner) = with(defaultSubsDataRepository) {
        // True only when the banner type is flagged as trial-by-default and subsHistory is empty,
        // so any past subscription yields false; a false flag skips reading the history.
        isDefaultTrialSelectedBySubsBannerType(bannerType) && billingRepository.subsHistory.isEmpty()
    }
}
