/*
 * Contract that resolves the dynamic banner data to show for an in-app banner type.
 */
package org.cyridex.aiart.usecases.cases.billing

import org.cyridex.aiart.models.billing.BannerType.InAppBanner
import org.cyridex.aiart.models.billing.DynamicBannerData

interface IGetBannerDataByInAppBannerTypeUseCase {

    suspend operator fun invoke(bannerType: InAppBanner): DynamicBannerData
}
