package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.DateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.DateLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.repositories.api.IAppSessionRepository
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.api.ILangContentRepository
import org.cyridex.aiart.repositories.api.ILimitedEventsRepository
import org.cyridex.aiart.repositories.api.IPermissionRepository
import org.cyridex.aiart.repositories.api.IRateAvatarsRepository
import org.cyridex.aiart.repositories.api.IRateReviewRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository
import org.cyridex.aiart.repositories.impl.LimitedEventsRepositoryImpl
import org.cyridex.aiart.repositories.impl.SpecialGenerationRepositoryImpl
import org.cyridex.aiart.repositories.managers.DateRepositoryManager
import org.cyridex.aiart.repositories.managers.IDateRepositoryManager
import org.koin.dsl.module

/** The repositories/di factories and the repositories that have no factory of their own. */
val repositoriesFactoriesModule = module {
    factory<IDateLocalDataSource> { DateLocalDataSource() }
    factory<IDateFormatLocalDataSource> { DateFormatLocalDataSource() }
    single<IDateRepositoryManager> { DateRepositoryManager(get(), get()) }

    factory<IAppSessionRepository>(definition = AppSessionRepositoryFactory)
    factory<IAppStateRepository>(definition = AppStateRepositoryFactory)
    factory<IDateRepository>(definition = DateRepositoryFactory)
    factory<IFirstLaunchRepository>(definition = FirstLaunchRepositoryFactory)
    factory<ILangContentRepository>(definition = LangContentRepositoryFactory)
    factory<IPermissionRepository>(definition = PermissionRepositoryFactory)
    factory<IRateAvatarsRepository>(definition = RateAvatarsRepositoryFactory)
    factory<IRateReviewRepository>(definition = RateReviewRepositoryFactory)
    factory<ILimitedEventsRepository> { LimitedEventsRepositoryImpl(get()) }
    factory<ISpecialGenerationRepository> { SpecialGenerationRepositoryImpl(get()) }
}
