/*
 * Reads the lifetime product info from the billing repository on the IO dispatcher and wraps it as
 * real or default one-product banner data.
 */
package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.models.billing.DynamicBannerData
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/**
 * The one-product banner sells the lifetime product: its store info once loaded, else the default price.
 */
class GetBannerDataByInAppBannerTypeUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val billingRepository: IBillingRepository,
) : IGetBannerDataByInAppBannerTypeUseCase {

    /**
     * bannerType is not read, so every in-app banner gets the same lifetime data.
     */
    override suspend operator fun invoke(bannerType: BannerType.InAppBanner): DynamicBannerData {
        return withContext(dispatchersProvider.io) {
            val info = billingRepository.lifetimeInfoById(IProductKeysProvider.PRODUCT_ID_LIFETIME)
            if (info == null) {
                // Both fields get the same value, so the old and current prices are equal in the
                // fallback.
                DynamicBannerData.InApps.DefaultOneProduct(price = DEFAULT_LIFETIME_PRICE, oldPrice = DEFAULT_LIFETIME_PRICE)
            } else {
                // As in the fallback, the one info object fills both the current and the old
                // product.
                DynamicBannerData.InApps.RealOneProduct(productInfo = info, oldProductInfo = info)
            }
        }
    }

    private companion object {
        const val DEFAULT_LIFETIME_PRICE = "$29.99"
    }
}
