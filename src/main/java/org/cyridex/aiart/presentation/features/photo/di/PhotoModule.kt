/*
 * Koin module for picking gallery images and cropping them. The interactors and the bitmap manager
 * are factories, so each injection builds a fresh instance. The screens get scoped view models
 * whose typed args the fragments pass in as parameters. SelectedImageScreenInteractor needs the
 * Android context registered at Koin start.
 */
package org.cyridex.aiart.presentation.features.photo.di

import org.cyridex.aiart.interactors.interactors.IImageCropScreenInteractor
import org.cyridex.aiart.interactors.interactors.ISelectedImageScreenInteractor
import org.cyridex.aiart.interactors.interactors.ImageCropScreenInteractor
import org.cyridex.aiart.interactors.interactors.SelectedImageScreenInteractor
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.features.photo.roll.SelectedImageGenerationViewModel
import org.cyridex.aiart.presentation.features.photo.roll.SelectedContentViewModel
import org.cyridex.aiart.presentation.features.photo.roll.crop.ImageCropViewModel
import org.cyridex.aiart.presentation.features.photo.roll.managers.DownloadBitmapManager
import org.cyridex.aiart.presentation.features.photo.roll.managers.IDownloadBitmapManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The gallery picker and the crop screen; their args come from the fragments. */
val photoModule = module {
    factory<ISelectedImageScreenInteractor> { SelectedImageScreenInteractor(androidContext(), get()) }
    // The typed get pins the args slot; the interactor is resolved from its constructor type.
    viewModel { SelectedImageGenerationViewModel(get<ImageSelectArgs>(), get()) }
    viewModel { SelectedContentViewModel(get()) }
    factory<IImageCropScreenInteractor> { ImageCropScreenInteractor(get(), get()) }
    factory<IDownloadBitmapManager> { DownloadBitmapManager() }
    // Takes the crop args plus six graph-resolved dependencies, one per get() call.
    viewModel { ImageCropViewModel(get<ImageCropArgs>(), get(), get(), get(), get(), get(), get()) }
}
