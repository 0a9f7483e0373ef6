/*
 * Koin module for the html banner feature. It adapts app providers to the banner's provider
 * interfaces and wires the precache status store, the WorkManager scheduler and the repository. It
 * also registers the main interactor, the debug interactor, the component builder and the precache
 * worker. The main interactor is the only binding with a side effect at creation.
 */
package org.cyridex.aiart.html.banner.di

import org.cyridex.aiart.app.providers.DeviceInfoProvider
import org.cyridex.aiart.app.providers.DispatchersProvider
import org.cyridex.aiart.app.providers.LangHtmlBannerProvider
import org.cyridex.aiart.app.providers.ScopesHtmlBannerProvider
import org.cyridex.aiart.html.banner.data.precache.HtmlBannerPrecachedStatusLocalDataSource
import org.cyridex.aiart.html.banner.data.precache.IHtmlBannerPrecachedStatusLocalDataSource
import org.cyridex.aiart.html.banner.data.repositories.HtmlBannersRepositoryImpl
import org.cyridex.aiart.html.banner.data.repositories.IHtmlBannersRepository
import org.cyridex.aiart.html.banner.data.work.HtmlBannersWorkDataSource
import org.cyridex.aiart.html.banner.data.work.IHtmlBannersWorkDataSource
import org.cyridex.aiart.html.banner.domain.interactors.HtmlBannersDebugScreenInteractor
import org.cyridex.aiart.html.banner.domain.interactors.HtmlBannersInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersDebugScreenInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor
import org.cyridex.aiart.html.banner.providers.IDeviceInfoHtmlBannerProvider
import org.cyridex.aiart.html.banner.providers.IDispatchersHtmlBannerProvider
import org.cyridex.aiart.html.banner.providers.ILangHtmlBannerProvider
import org.cyridex.aiart.html.banner.providers.IScopesHtmlBannerProvider
import org.cyridex.aiart.html.banner.worker.PrecacheBannerWebViewWorker
import org.cyridex.aiart.interactors.providers.IHtmlBannerStateInteractorProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Loading timeout in milliseconds, 15 seconds, handed to every component Builder.
 */
private const val LOADING_TIMEOUT_MLS = 15_000L

val htmlBannerModule = module {
    single<IScopesHtmlBannerProvider> { ScopesHtmlBannerProvider(get()) }
    // Exposes the object Koin resolves for the app's DeviceInfoProvider under the banner's
    // interface; the dispatchers line does the same.
    single<IDeviceInfoHtmlBannerProvider> { get<DeviceInfoProvider>() }
    single<IDispatchersHtmlBannerProvider> { get<DispatchersProvider>() }
    single<ILangHtmlBannerProvider> { LangHtmlBannerProvider() }
    single<IHtmlBannerPrecachedStatusLocalDataSource> { HtmlBannerPrecachedStatusLocalDataSource(androidContext()) }
    single<IHtmlBannersWorkDataSource> { HtmlBannersWorkDataSource(androidContext()) }
    single<IHtmlBannersRepository> { HtmlBannersRepositoryImpl(get(), get(), get(), get()) }
    // Started on first use: loads the banners config whenever the network is available.
    single {
        // init() runs once, while the single is created. binds makes that one instance answer
        // requests for both listed interfaces as well as its own class.
        HtmlBannersInteractor(get(), get(), get(), get(), get()).also { it.init() }
    } binds arrayOf(IHtmlBannersInteractor::class, IHtmlBannerStateInteractorProvider::class)
    single<IHtmlBannersDebugScreenInteractor> { HtmlBannersDebugScreenInteractor(get(), get()) }
    // factory returns a new Builder per request, so setLoggingEnabled on one builder does not
    // affect another.
    factory { HtmlBannerComponent.Builder(LOADING_TIMEOUT_MLS) }
    // it.get() takes the worker parameters passed in by Koin's worker factory; the remaining
    // dependency comes from the graph.
    worker { PrecacheBannerWebViewWorker(androidContext(), it.get(), get()) }
}
