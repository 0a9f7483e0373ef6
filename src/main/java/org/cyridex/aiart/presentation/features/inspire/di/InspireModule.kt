/*
 * Koin module for the inspire feature. The image loader provider is a single, so one instance
 * built from the application context is shared by everything that injects it. The copy-text use
 * case is a factory, so each injection builds a new one. androidContext() needs the Android
 * context to be registered when Koin starts.
 */
package org.cyridex.aiart.presentation.features.inspire.di

import androidx.lifecycle.SavedStateHandle
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.ImageLoaderProvider
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedViewModel
import org.cyridex.aiart.presentation.features.inspire.feed.FeedViewModel
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.InspireFeaturedItemArgs
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.InspireFeaturedItemViewModel
import org.cyridex.aiart.presentation.features.inspire.item.item_feed.InspireFeedItemArgs
import org.cyridex.aiart.presentation.features.inspire.item.item_feed.InspireFeedItemViewModel
import org.cyridex.aiart.usecases.cases.share.CopyTextUseCase
import org.cyridex.aiart.usecases.cases.share.ICopyTextUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The inspire feed, the featured prompts and their item screens; the item args come from the fragments. */
val inspireModule = module {
    single<IImageLoaderProvider> { ImageLoaderProvider(androidContext()) }
    factory<ICopyTextUseCase> { CopyTextUseCase(androidContext()) }

    // Feed and featured take no args; every argument comes from the graph by type.
    viewModel { FeedViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { FeaturedViewModel(get(), get(), get(), get(), get(), get()) }
    // The item view models take their typed args and a SavedStateHandle first. Every other
    // argument is resolved by the type of its constructor parameter.
    viewModel {
        InspireFeedItemViewModel(
            get<InspireFeedItemArgs>(), get<SavedStateHandle>(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel {
        InspireFeaturedItemViewModel(
            get<InspireFeaturedItemArgs>(), get<SavedStateHandle>(), get(), get(), get(), get(), get(), get(),
        )
    }
}
