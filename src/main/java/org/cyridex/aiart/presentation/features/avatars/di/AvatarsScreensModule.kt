/*
 * Registers each avatars view model with Koin. Constructor dependencies come from get(), each
 * resolved by the type expected at its position, so the number and order of get() calls must match
 * the constructor. params.get() takes a value the caller passes when requesting the view model. A
 * missing definition or parameter fails only when that view model is first requested.
 */
package org.cyridex.aiart.presentation.features.avatars.di

import org.cyridex.aiart.presentation.features.avatars.step1className.AvatarsStep1ClassNameViewModel
import org.cyridex.aiart.presentation.features.avatars.step1skin.AvatarsStep1SkinViewModel
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarsStep1StyleViewModel
import org.cyridex.aiart.presentation.features.avatars.step1styleComposite.AvatarsStep1StyleCompositeViewModel
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2ViewModel
import org.cyridex.aiart.presentation.features.avatars.step2photos.attention.AvatarsStep2AttentionDetailsViewModel
import org.cyridex.aiart.presentation.features.avatars.step3pay.AvatarsStep3ViewModel
import org.cyridex.aiart.presentation.features.avatars.step4upload.AvatarsStep4ViewModel
import org.cyridex.aiart.presentation.features.avatars.dialogs.problems.CustomAvatarProblemsViewModel
import org.cyridex.aiart.presentation.features.avatars.dialogs.upload.CustomAvatarUploadErrorViewModel
import org.cyridex.aiart.presentation.features.avatars.AvatarsViewModel
import org.cyridex.aiart.presentation.features.avatars.examples.AvatarsExampleImagesViewModel
import org.cyridex.aiart.presentation.features.avatars.examples.category.AvatarsCategoryExamplesViewModel
import org.cyridex.aiart.presentation.features.avatars.dialogs.rate.questions.CustomAvatarQuestionsRateViewModel
import org.cyridex.aiart.presentation.features.avatars.dialogs.rate.stars.CustomAvatarStarsRateViewModel
import org.cyridex.aiart.presentation.features.avatars.results.fullscreen.AvatarsPackFullscreenPreviewViewModel
import org.cyridex.aiart.presentation.features.avatars.results.list.AvatarsResultsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The avatars screens' view models; a step's arguments come as its parameter. */
val avatarsScreensModule = module {
    // Takes no parameters: all nine dependencies come from the container.
    viewModel { AvatarsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // params.get() comes first, matching the constructor's first parameter.
    viewModel { params -> AvatarsCategoryExamplesViewModel(params.get(), get(), get(), get(), get(), get()) }
    viewModel { params -> AvatarsExampleImagesViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // getOrNull lets this step open with no parameter at all, in which case it receives null.
    viewModel { params -> AvatarsStep1ClassNameViewModel(params.getOrNull(), get(), get()) }
    viewModel { params -> AvatarsStep1SkinViewModel(params.get(), get(), get(), get(), get()) }
    viewModel { params -> AvatarsStep1StyleViewModel(params.get(), get(), get(), get()) }
    viewModel { params -> AvatarsStep1StyleCompositeViewModel(params.get(), get(), get(), get(), get()) }
    viewModel { params -> AvatarsStep2ViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
    // Uses only the passed parameter; nothing is taken from the container.
    viewModel { params -> AvatarsStep2AttentionDetailsViewModel(params.get()) }
    viewModel { params -> AvatarsStep3ViewModel(params.get(), get(), get()) }
    viewModel { params -> AvatarsStep4ViewModel(params.get(), get(), get(), get(), get(), get()) }
    viewModel { params -> CustomAvatarProblemsViewModel(params.get(), get()) }
    viewModel { params -> CustomAvatarUploadErrorViewModel(params.get()) }
    viewModel { params -> AvatarsResultsViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
    // Nine dependencies in all: the passed parameter and eight from the container.
    viewModel { params -> AvatarsPackFullscreenPreviewViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The rate dialogs take no parameters, so they can be requested without any.
    viewModel { CustomAvatarStarsRateViewModel(get()) }
    viewModel { CustomAvatarQuestionsRateViewModel(get(), get(), get()) }
}
