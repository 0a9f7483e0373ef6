/*
 * Contract that resolves dynamic banner data for a subscription banner type, taking an isTrial
 * flag alongside the banner type.
 */
package org.cyridex.aiart.usecases.cases.billing

import org.cyridex.aiart.models.billing.BannerType.SubsBanner
import org.cyridex.aiart.models.billing.DynamicBannerData

interface IGetBannerDataBySubsBannerTypeUseCase {
    suspend operator fun invoke(
        bannerType: SubsBanner,
        isTrial: Boolean,
    ): DynamicBannerData
}
