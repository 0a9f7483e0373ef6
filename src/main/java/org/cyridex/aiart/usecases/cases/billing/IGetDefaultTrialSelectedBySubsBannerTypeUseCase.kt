/*
 * Contract telling whether a subscription banner type starts with its trial option selected.
 */
package org.cyridex.aiart.usecases.cases.billing

import org.cyridex.aiart.models.billing.BannerType.SubsBanner

interface IGetDefaultTrialSelectedBySubsBannerTypeUseCase {
    suspend operator fun invoke(bannerType: SubsBanner): Boolean
}
