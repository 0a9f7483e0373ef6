package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.billing.GetDefaultTrialSelectedBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.GetProductInfoUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetDefaultTrialSelectedBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetProductInfoUseCase
import org.koin.core.module.Module

fun useCasesBillingModule(module: Module) {
    module.factory<IGetProductInfoUseCase> { GetProductInfoUseCase(get(), get()) }
    module.factory<IGetDefaultTrialSelectedBySubsBannerTypeUseCase> {
        GetDefaultTrialSelectedBySubsBannerTypeUseCase(get(), get(), get())
    }
}
