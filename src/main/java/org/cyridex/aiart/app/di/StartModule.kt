/*
 * Every definition here is a single except the view models, which Koin scopes to their owner.
 * AnalyticsInteractor, MandatoryEventsInteractor and NotificationAlarmInteractor are the singles
 * that AiArtApplication.onCreate fetches and initializes at start-up, so they are built before any
 * screen asks for them.
 */
package org.cyridex.aiart.app.di

import deeplink.DeepLinkManager
import org.cyridex.aiart.app.utils.logger.INavigationRemoteLogger
import org.cyridex.aiart.app.utils.logger.NavigationRemoteLogger
import org.cyridex.aiart.app.view.activity.main.MainActivityViewModel
import org.cyridex.aiart.app.view.debug.DebugViewModel
import org.cyridex.aiart.app.view.debug.html_banner.HtmlBannerDebugViewModel
import org.cyridex.aiart.interactors.interactors.AnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.DynamicSubscriptionInteractor
import org.cyridex.aiart.interactors.interactors.IAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.IDynamicSubscriptionInteractor
import org.cyridex.aiart.interactors.interactors.IInteractorRemoteLogger
import org.cyridex.aiart.interactors.interactors.IMainTabActionInteractor
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.InteractorRemoteLogger
import org.cyridex.aiart.interactors.interactors.MainTabActionInteractor
import org.cyridex.aiart.interactors.interactors.MandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.NotificationAlarmInteractor
import org.cyridex.aiart.presentation.features.onboarding.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The app's start: MainActivity's view model, the mandatory start-up events and what they need; the debug panel's view models and the native onboarding it opens. */
val startModule = module {
    single<IInteractorRemoteLogger> { InteractorRemoteLogger() }
    // Twelve dependencies are resolved by type. The Application's start-up get builds this single,
    // and everything injected later shares it.
    single<IAnalyticsInteractor> { AnalyticsInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<IDynamicSubscriptionInteractor> { DynamicSubscriptionInteractor() }
    single<IMainTabActionInteractor> { MainTabActionInteractor() }
    single<INotificationAlarmInteractor> { NotificationAlarmInteractor(androidContext(), get(), get()) }
    single<IMandatoryEventsInteractor> {
        MandatoryEventsInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    single<INavigationRemoteLogger> { NavigationRemoteLogger() }
    // DeepLinkManager is bound to no interface, so consumers request the class itself.
    single { DeepLinkManager() }
    viewModel {
        // A new MainActivityViewModel is built each time Koin creates the view model for an owner.
        // Its twelve dependencies are resolved by type.
        MainActivityViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { DebugViewModel(get(), get()) }
    viewModel { HtmlBannerDebugViewModel(get(), get()) }
    // params.get() takes the second constructor argument from the parameters passed when the view
    // model is requested. Asking for it without parameters fails.
    viewModel { params -> OnboardingViewModel(get(), params.get(), get(), get(), get(), get(), get(), get(), get()) }
}
