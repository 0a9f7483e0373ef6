/*
 * Registers the Koin bindings for the main screen by including commonThemifyModule and declaring a
 * view-model factory for MainViewModel, with each of its thirteen constructor arguments resolved
 * by type from the loaded modules.
 */
package org.cyridex.aiart.presentation.features.main.di

import org.cyridex.aiart.presentation.common_ads.di.commonThemifyModule
import org.cyridex.aiart.presentation.features.main.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val mainScreenModule: Module = module {
    // Including the module means loading mainScreenModule also brings in those definitions, and
    // get() fails at view-model creation for any argument that no loaded module provides.
    includes(commonThemifyModule)
    viewModel {
        MainViewModel(
            adsNativeViewModel = get(),
            adsBannerViewModel = get(),
            premiumInteractor = get(),
            notificationAlarmInteractor = get(),
            contentDataInteractor = get(),
            notificationPermissionWasShownUseCase = get(),
            notificationPermissionMarkAsShownUseCase = get(),
            welcomeAvatarsWasShownUseCase = get(),
            welcomeAvatarsMarkAsShownUseCase = get(),
            getOnboardingIsCompletedUseCase = get(),
            trackerNotification = get(),
            trackerRemoveObjects = get(),
            trackerScreen = get(),
        )
    }
}
