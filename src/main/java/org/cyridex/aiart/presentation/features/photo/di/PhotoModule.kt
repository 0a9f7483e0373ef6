package org.cyridex.aiart.presentation.features.photo.di

import org.cyridex.aiart.interactors.interactors.ISelectedImageScreenInteractor
import org.cyridex.aiart.interactors.interactors.SelectedImageScreenInteractor
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.features.photo.roll.SelectedImageGenerationViewModel
import org.cyridex.aiart.presentation.features.photo.roll.SelectedContentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The gallery picker; its args come from the fragment. */
val photoModule = module {
    factory<ISelectedImageScreenInteractor> { SelectedImageScreenInteractor(androidContext(), get()) }
    viewModel { SelectedImageGenerationViewModel(get<ImageSelectArgs>(), get()) }
    viewModel { SelectedContentViewModel(get()) }
}
