/*
 * Registers the baby maker feature's dependencies with Koin. Each get() is resolved by the type of
 * the constructor parameter it fills, so a constructor change needs a matching definition for
 * every new type.
 */
package org.cyridex.aiart.presentation.features.babymaker.di

import androidx.lifecycle.SavedStateHandle
import org.cyridex.aiart.analytics.trackers.special.IBabyMakerEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.BabyMakerEventsTracker
import org.cyridex.aiart.interactors.interactors.babymaker.BabyMakerAvailableInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.BabyMakerDataInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.BabyMakerResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.BabyMakerStrategyInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerAvailableInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerDataInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerStrategyInteractor
import org.cyridex.aiart.presentation.features.babymaker.BabyMakerOptionsViewModel
import org.cyridex.aiart.presentation.features.babymaker.result.BabyMakerResultArgs
import org.cyridex.aiart.presentation.features.babymaker.result.BabyMakerResultViewModel
import org.cyridex.aiart.repositories.api.IBabyMakerRepository
import org.cyridex.aiart.repositories.impl.BabyMakerRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The baby maker's screens, interactors, repository and events; the result args come from the fragment. */
val babyMakerModule = module {
    // factory builds a fresh instance on every injection.
    factory<IBabyMakerRepository> { BabyMakerRepositoryImpl(get(), get(), get()) }
    factory<IBabyMakerEventsTracker> { BabyMakerEventsTracker(get()) }
    factory<IBabyMakerDataInteractor> { BabyMakerDataInteractor(get(), get()) }
    factory<IBabyMakerAvailableInteractor> { BabyMakerAvailableInteractor(get(), get()) }
    // The result-screen interactor is single, so every consumer in the container shares one
    // instance, unlike the factory definitions around it.
    single<IBabyMakerResultScreenInteractor> { BabyMakerResultScreenInteractor(get(), get(), get()) }
    factory<IBabyMakerStrategyInteractor> { BabyMakerStrategyInteractor(get(), get(), get(), get(), get()) }
    // viewModel definitions are created through the ViewModel machinery, so each instance lives as
    // long as its owning ViewModelStore.
    viewModel { BabyMakerOptionsViewModel(get(), get(), get(), get(), get()) }
    viewModel {
        // The args and the SavedStateHandle are fetched by explicit type. Neither has a definition
        // in this module, so both must reach Koin from outside it.
        BabyMakerResultViewModel(
            get<BabyMakerResultArgs>(), get<SavedStateHandle>(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
