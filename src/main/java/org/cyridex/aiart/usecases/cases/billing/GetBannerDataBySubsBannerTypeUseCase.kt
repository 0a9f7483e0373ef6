/*
 * Builds the selective subscription banner on the IO dispatcher from three subscription products:
 * a weekly one with a trial, a plain weekly one and a yearly one. If any of the three is missing,
 * it uses fixed prices and trial days. Otherwise it passes the real infos and asks the repository
 * which trials the user can still use.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.models.billing.DynamicBannerData
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/**
 * Store products once their info has loaded, else the default prices.
 */
class GetBannerDataBySubsBannerTypeUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val billingRepository: IBillingRepository,
) : IGetBannerDataBySubsBannerTypeUseCase {

    /**
     * isTrial is not read. The when has only a SelectiveBanner branch and no else, so a new
     * SubsBanner subtype fails to compile until it gets a branch here.
     */
    override suspend operator fun invoke(bannerType: BannerType.SubsBanner, isTrial: Boolean): DynamicBannerData {
        return withContext(dispatchersProvider.io) {
            when (bannerType) {
                is BannerType.SelectiveBanner -> getSelectiveData()
            }
        }
    }

    private fun getSelectiveData(): DynamicBannerData.SubsBanner = with(billingRepository) {
        val weeklyInfoTrial = subscriptionInfoById(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        val weeklyInfo = subscriptionInfoById(IProductKeysProvider.AI_ART_ANDROID_SUB_1W_5)
        val yearlyInfo = subscriptionInfoById(IProductKeysProvider.PRODUCT_ID_YEARLY)
        // All three must load; if only the yearly info is missing, the real weekly prices are
        // dropped too.
        if (weeklyInfoTrial == null || weeklyInfo == null || yearlyInfo == null) {
            // The fallback gives the weekly plan a 3-day trial and the yearly plan none.
            DynamicBannerData.SubsBanner.DefaultSelective(
                weeklyPrice = DEFAULT_WEEKLY_PRICE,
                weeklyTrialDays = DEFAULT_WEEKLY_TRIAL_DAYS,
                yearlyPrice = DEFAULT_YEARLY_PRICE,
                yearlyTrialDays = 0,
            )
        } else {
            DynamicBannerData.SubsBanner.RealSelective(
                weeklyInfoTrial = weeklyInfoTrial,
                weeklyInfo = weeklyInfo,
                yearlyInfo = yearlyInfo,
                hasWeeklyTrial = canUseTrial(weeklyInfoTrial.productId),
                hasYearlyTrial = canUseTrial(yearlyInfo.productId),
            )
        }
    }

    private companion object {
        const val DEFAULT_WEEKLY_PRICE = "$4.99"
        const val DEFAULT_WEEKLY_TRIAL_DAYS = 3
        const val DEFAULT_YEARLY_PRICE = "$29.99"
    }
}
