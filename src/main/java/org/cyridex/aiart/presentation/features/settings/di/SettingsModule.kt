/*
 * Registers with Koin how to build the settings screen's view model, resolving each of its eight
 * collaborators from the container by interface type.
 */
package org.cyridex.aiart.presentation.features.settings.di

import org.cyridex.aiart.analytics.trackers.special.INotificationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.ISettingsEventsTracker
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.ISettingsScreenInteractor
import org.cyridex.aiart.interactors.providers.IActivityInteractorsProvider
import org.cyridex.aiart.interactors.providers.IStringResourcesProvider
import org.cyridex.aiart.presentation.features.settings.SettingsViewModel
import org.koin.dsl.module

/**
 * This module must be loaded into the Koin application before anything requests SettingsViewModel,
 * or resolution of it fails.
 */
val settingsModule = module {
    // A factory definition gives every request a fresh SettingsViewModel, with no instance shared
    // between requests.
    factory {
        // Each get call resolves by its explicit type argument, so every listed interface needs
        // its own definition in a loaded module.
        SettingsViewModel(
            contentDataInteractor = get<IContentDataInteractor>(),
            notificationAlarmInteractor = get<INotificationAlarmInteractor>(),
            linkInteractor = get<ILinkInteractor>(),
            settingsScreenInteractor = get<ISettingsScreenInteractor>(),
            activityInteractorsProvider = get<IActivityInteractorsProvider>(),
            stringResourcesProvider = get<IStringResourcesProvider>(),
            settingsEventsTracker = get<ISettingsEventsTracker>(),
            notificationEventsTracker = get<INotificationEventsTracker>(),
        )
    }
}
