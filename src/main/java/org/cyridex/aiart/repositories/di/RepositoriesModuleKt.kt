/*
 * Builds Koin modules that bind repository, logger and provider interfaces to their
 * implementations. Each module is a getter property, so every access creates a new Module
 * instance. The full module and the light module share the logger and provider definitions, and
 * the full one adds billing, analytics, ads, debug and image repositories. Each get() is resolved
 * from definitions that must be loaded in the same Koin context.
 */
@file:JvmName("RepositoriesModuleKt")

package org.cyridex.aiart.repositories.di

import analyticsads.AnalyticsLocalDataSourceImpl
import org.cyridex.aiart.datasources.IStringResourcesDataSourceProvider
import org.cyridex.aiart.datasources.di.loggerDataSourcesModuleDependencies
import org.cyridex.aiart.datasources.managers.INetworkStateDataSourcesManager
import org.cyridex.aiart.datasources.sources.analytics_ads.AnalyticsLocalDataSource
import org.cyridex.aiart.repositories.RepositoryRemoteErrorLoggerImpl
import org.cyridex.aiart.repositories.api.AdsRepository
import org.cyridex.aiart.repositories.api.AnalyticsRepository
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IBillingServerRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IRepositoryRemoteErrorLogger
import org.cyridex.aiart.repositories.impl.AdsRepositoryImpl
import org.cyridex.aiart.repositories.impl.AnalyticsRepositoryImpl
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.impl.BillingServerRepositoryImpl
import org.cyridex.aiart.repositories.impl.DebugRepositoryImpl
import org.cyridex.aiart.repositories.impl.ImageRepositoryImpl
import org.cyridex.aiart.repositories.managers.NetworkStateDataSourcesManager
import org.cyridex.aiart.repositories.providers.ProductKeysProvider
import org.cyridex.aiart.repositories.providers.StringResourcesDatasourceProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import org.cyridex.aiart.repositories.providers.IProductKeysProvider

/**
 * Pulls in the logger data source definitions, then binds the remote error logger as a factory, so
 * each injection receives a fresh instance.
 */
private val loggersModule: Module
    get() = module {
        loggerDataSourcesModuleDependencies()
        factory<IRepositoryRemoteErrorLogger> { RepositoryRemoteErrorLoggerImpl(get()) }
    }

val repositoriesModule: Module
    get() = module {
        includes(loggersModule)
        providersModule()
        factory<IDebugRepository> { DebugRepositoryImpl(get()) }
        // A single, so one billing repository is shared across the Koin context; its
        // debugRepository argument comes from the factory above, so it gets its own debug
        // repository instance.
        single<IBillingRepository> {
            BillingRepositoryImp(
                scopesRepositoryProvider = get(),
                appStateRepository = get(),
                billingConnectionRepository = get(),
                remoteErrorLogger = get(),
                debugRepository = get(),
                qonversion = get(),
            )
        }
        factory<IBillingServerRepository> { BillingServerRepositoryImpl(billingServerLocalDataSource = get()) }
        // Registered as a single so the analytics repository below and any other consumer share
        // one local data source.
        single<AnalyticsLocalDataSource> { AnalyticsLocalDataSourceImpl() }
        single<AdsRepository> { AdsRepositoryImpl() }
        single<AnalyticsRepository> {
            AnalyticsRepositoryImpl(
                analyticsLocalDataSource = get(),
                impressionEventsTracker = get(),
            )
        }
        // With no type argument, this is bound only to the concrete ImageRepositoryImpl type, so
        // consumers must request that class.
        single {
            ImageRepositoryImpl(
                assetsLocalDataSource = get(),
                filesLocalDataSource = get(),
                imageRotationUtils = get(),
                imageCropUtils = get(),
            )
        }
    }

/**
 * Loads only the logger and provider definitions, without any repository bindings.
 */
val repositoriesModuleLight: Module
    get() = module {
        includes(loggersModule)
        providersModule()
    }

/**
 * Adds the provider factories directly into the receiving module rather than creating a separate
 * module, so both modules above register the same three bindings.
 */
private fun Module.providersModule() {
    factory<IStringResourcesDataSourceProvider> { StringResourcesDatasourceProvider(get()) }
    factory<IProductKeysProvider> { ProductKeysProvider() }
    factory<INetworkStateDataSourcesManager> { NetworkStateDataSourcesManager(get()) }
}
