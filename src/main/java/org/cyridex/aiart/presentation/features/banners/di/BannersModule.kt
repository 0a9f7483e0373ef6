/*
 * Registers the paywall dependencies with Koin: the billing server repository and interactor, the
 * banner events tracker and the two banner view models.
 */
package org.cyridex.aiart.presentation.features.banners.di

import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.interactors.interactors.analytics.BannerEventsTrackerInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IBannerEventsTrackerInteractor
import org.cyridex.aiart.interactors.interactors.billing_server.BillingServerInteractor
import org.cyridex.aiart.interactors.interactors.billing_server.IBillingServerInteractor
import org.cyridex.aiart.presentation.features.banners.DynamicBannerViewModel
import org.cyridex.aiart.presentation.features.banners.html.HtmlDynamicBannerViewModel
import org.cyridex.aiart.repositories.api.IBillingServerRepository
import org.cyridex.aiart.repositories.impl.BillingServerRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The paywalls: HTML and native banners with their purchase tracking. */
val bannersModule = module {
    // factory gives a new repository on each request, built on the DAO of the AiArtDatabase that
    // Koin resolves.
    factory<IBillingServerRepository> { BillingServerRepositoryImpl(get<AiArtDatabase>().billingServerDao()) }
    factory<IBillingServerInteractor> { BillingServerInteractor(get()) }
    factory<IBannerEventsTrackerInteractor> { BannerEventsTrackerInteractor(get(), get(), get()) }
    // params.get() takes the value the requester passes when it asks for the view model. Every
    // other argument is resolved by type, so the arguments must follow the constructor's order.
    viewModel { params ->
        HtmlDynamicBannerViewModel(
            params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    // Same pattern as above, with more constructor arguments.
    viewModel { params ->
        DynamicBannerViewModel(
            params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
