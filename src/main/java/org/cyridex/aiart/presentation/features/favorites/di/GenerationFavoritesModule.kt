/*
 * Registers the favorites list view model and the favorite result view model with Koin.
 */
package org.cyridex.aiart.presentation.features.favorites.di

import org.cyridex.aiart.presentation.features.favorites.GenerationFavoritesViewModel
import org.cyridex.aiart.presentation.features.favorites.results.GenerationFavoriteResultViewModel
import org.koin.dsl.module

/** The favorites list and the favorite's result viewer; args and SavedStateHandle come from the requester. */
val generationFavoritesModule = module {
    factory { GenerationFavoritesViewModel(get(), get()) }
    // Each request builds a new instance, and every argument is resolved by type in constructor
    // order.
    factory {
        GenerationFavoriteResultViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
