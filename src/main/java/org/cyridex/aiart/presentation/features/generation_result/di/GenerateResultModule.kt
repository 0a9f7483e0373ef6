/*
 * Declares a Koin module that registers GenerationResultViewModel and
 * UnavailableStyleDialogViewModel. It includes two shared modules so that their definitions load
 * together with these. Both view models are factories, so each request gets a new instance and
 * never a shared one.
 */
package org.cyridex.aiart.presentation.features.generation_result.di

import androidx.lifecycle.SavedStateHandle
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.IRateReviewInteractor
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.interactors.interactors.IWatermarkInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IGenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.chat.IChatInteractor
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.di.commonThemifyModule
import org.cyridex.aiart.presentation.common_dialogs.di.commonDialogsModule
import org.cyridex.aiart.presentation.core.global_args.GenerationResultArgs
import org.cyridex.aiart.presentation.features.generation_result.GenerationResultViewModel
import org.cyridex.aiart.presentation.features.generation_result.dialogs.style.UnavailableStyleDialogViewModel
import org.cyridex.aiart.usecases.cases.favorites.IAddUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IRemoveWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateLikeOriginalMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.generation.ILikeImageRemoteUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileBySharingUseCase
import org.cyridex.aiart.usecases.cases.styles.IGetStyleTextUseCase
import org.koin.dsl.module

/**
 * This must be loaded into the Koin application before these definitions exist; the included
 * modules load with it.
 */
val generateResultModule = module {

    // The definitions from these modules become available whenever this module loads, so they can
    // satisfy get calls below.
    includes(commonDialogsModule)
    includes(commonThemifyModule)

    // Each of the eighteen gets resolves by its explicit type argument when the factory runs, and
    // Koin throws if any type lacks a definition in scope. The arguments are positional, so their
    // order must match the constructor.
    factory { GenerationResultViewModel(
        get<GenerationResultArgs>(),
        get<SavedStateHandle>(),
        get<AdsRewardedViewModel>(),
        get<IChatInteractor>(),
        get<IRateReviewInteractor>(),
        get<IPremiumInteractor>(),
        get<IWatermarkInteractor>(),
        get<IUpScaleInteractor>(),
        get<ILikeImageRemoteUseCase>(),
        get<IUpdateLikeOriginalMessageItemUseCase>(),
        get<IRemoveWatermarkInMessageItemUseCase>(),
        get<IUpdateWatermarkInMessageItemUseCase>(),
        get<IAddUpScaleInMessageItemUseCase>(),
        get<IUpdateUpScaleInMessageItemUseCase>(),
        get<IGetStyleTextUseCase>(),
        get<IPrepareGenerationFileBySharingUseCase>(),
        get<IPrepareGenerationFileAndSaveInGalleryUseCase>(),
        get<IGenerationAnalyticsInteractor>(),
    ) }

    // This view model has no dependencies, but as a factory it still yields a fresh instance for
    // every request.
    factory { UnavailableStyleDialogViewModel() }
}
