/*
 * Registers the billing use cases, covering product info, trial checks, banner data, purchases and
 * offer time formatting, as Koin factories bound to their interfaces, so each request gets a new
 * instance. get() fills each constructor parameter by its type, so those dependencies must be
 * declared elsewhere in the same graph or the request fails.
 */
package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.billing.GetDefaultTrialSelectedBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.GetProductInfoUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetDefaultTrialSelectedBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetProductInfoUseCase
import org.cyridex.aiart.usecases.cases.billing.BuyProductUseCase
import org.cyridex.aiart.usecases.cases.billing.CanUseTrialUseCase
import org.cyridex.aiart.usecases.cases.billing.CollectPurchaseLifetimeUseCase
import org.cyridex.aiart.usecases.cases.billing.CollectPurchaseSomeProductUseCase
import org.cyridex.aiart.usecases.cases.billing.CollectPurchaseSubscriptionUseCase
import org.cyridex.aiart.usecases.cases.billing.FormattedOfferTimeUseCase
import org.cyridex.aiart.usecases.cases.billing.GetBannerDataBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.IBuyProductUseCase
import org.cyridex.aiart.usecases.cases.billing.ICanUseTrialUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseLifetimeUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseSomeProductUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseSubscriptionUseCase
import org.cyridex.aiart.usecases.cases.billing.IFormattedOfferTimeUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetBannerDataBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.GetBannerDataByInAppBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetBannerDataByInAppBannerTypeUseCase
import org.koin.core.module.Module

/**
 * Adds its bindings to the module passed in.
 */
fun useCasesBillingModule(module: Module) {
    module.factory<IGetProductInfoUseCase> { GetProductInfoUseCase(get(), get()) }
    module.factory<IGetDefaultTrialSelectedBySubsBannerTypeUseCase> {
        // Three dependencies, each resolved by type when this use case is requested.
        GetDefaultTrialSelectedBySubsBannerTypeUseCase(get(), get(), get())
    }
    module.factory<IGetBannerDataBySubsBannerTypeUseCase> { GetBannerDataBySubsBannerTypeUseCase(get(), get()) }
    module.factory<IGetBannerDataByInAppBannerTypeUseCase> { GetBannerDataByInAppBannerTypeUseCase(get(), get()) }
    module.factory<ICanUseTrialUseCase> { CanUseTrialUseCase(get(), get()) }
    module.factory<IBuyProductUseCase> { BuyProductUseCase(get(), get()) }
    // The three collect-purchase use cases each take one dependency, resolved by type.
    module.factory<ICollectPurchaseSubscriptionUseCase> { CollectPurchaseSubscriptionUseCase(get()) }
    module.factory<ICollectPurchaseLifetimeUseCase> { CollectPurchaseLifetimeUseCase(get()) }
    module.factory<ICollectPurchaseSomeProductUseCase> { CollectPurchaseSomeProductUseCase(get()) }
    // Built with no arguments, so it needs nothing from the graph and a missing definition can
    // never stop its creation.
    module.factory<IFormattedOfferTimeUseCase> { FormattedOfferTimeUseCase() }
}
