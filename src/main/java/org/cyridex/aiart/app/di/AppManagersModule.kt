/*
 * Registers the app-wide providers and managers in Koin, all as singles. binds publishes one
 * instance under several interfaces, so the repository, interactor, GDPR and HTML-banner layers
 * each ask for their own interface yet share one object. Context-based providers take
 * androidContext. StringResourcesProvider, LocaleManager and RateUsManager get their dependencies
 * by type from whichever loaded module defines them.
 */
package org.cyridex.aiart.app.di

import org.cyridex.aiart.app.managers.AppStateManager
import org.cyridex.aiart.app.managers.LocaleManager
import org.cyridex.aiart.app.managers.NetworkStateManager
import org.cyridex.aiart.app.managers.RateUsManager
import org.cyridex.aiart.app.navigation.ScreenNavigationTracker
import org.cyridex.aiart.app.providers.ContextProvider
import org.cyridex.aiart.app.providers.DeviceInfoProvider
import org.cyridex.aiart.app.providers.DispatchersProvider
import org.cyridex.aiart.app.providers.IContextProvider
import org.cyridex.aiart.app.providers.IContextProviderInstaller
import org.cyridex.aiart.app.providers.IDeviceInfoProvider
import org.cyridex.aiart.app.providers.IDispatchersProvider
import org.cyridex.aiart.app.providers.INotificationProvider
import org.cyridex.aiart.app.providers.NotificationProvider
import org.cyridex.aiart.app.providers.StringResourcesProvider
import org.cyridex.aiart.interactors.providers.IStringResourcesProvider
import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.html.banner.managers.INetworkStateHtmlBannerManager
import org.cyridex.aiart.interactors.managers.ILocaleManager
import org.cyridex.aiart.interactors.managers.INetworkStateManager
import org.cyridex.aiart.interactors.managers.IRateUsManager
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.IScreenNavigationStatusBarTracker
import org.cyridex.aiart.interactors.providers.IActivityInteractorsProvider
import org.cyridex.aiart.interactors.providers.IDeviceInfoInteractorsProvider
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.cyridex.aiart.repositories.managers.IRateUsRepositoryManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

val appManagersModule = module {
    // Both interfaces resolve to this same ContextProvider, so whatever one caller sets on it, the
    // other sees.
    single { ContextProvider(androidContext()) } binds arrayOf(IContextProvider::class, IContextProviderInstaller::class)
    // One DispatchersProvider serves the app side and the interactors, so both use the same
    // dispatchers.
    single { DispatchersProvider() } binds arrayOf(IDispatchersProvider::class, IDispatchersInteractorsProvider::class)
    single { DeviceInfoProvider(androidContext()) } binds arrayOf(IDeviceInfoProvider::class, IDeviceInfoInteractorsProvider::class)
    single<INotificationProvider> { NotificationProvider(androidContext()) }
    single<IStringResourcesProvider> { StringResourcesProvider(get()) }
    // The constructor registers lifecycle callbacks on the Application, so it needs
    // androidApplication and not just a context. Because singles are built on first get, it only
    // sees activity events that happen after its first lookup.
    single { AppStateManager(androidApplication()) } binds arrayOf(
        IAppStateRepositoryManager::class,
        IGdpr.IActivityProvider::class,
        IActivityInteractorsProvider::class,
    )
    // One NetworkStateManager backs three layers, so the interactors, repositories and HTML
    // banners read the same network state.
    single { NetworkStateManager(androidContext()) } binds arrayOf(
        INetworkStateManager::class,
        INetworkStateRepositoryManager::class,
        INetworkStateHtmlBannerManager::class,
    )
    single<ILocaleManager> { LocaleManager(get(), get()) }
    single { ScreenNavigationTracker() } binds arrayOf(IScreenNavigationTracker::class, IScreenNavigationStatusBarTracker::class)
    // The same RateUsManager answers for both the interactor-side and repository-side interfaces.
    single { RateUsManager(get()) } binds arrayOf(IRateUsManager::class, IRateUsRepositoryManager::class)
}
