/*
 * Registers the avatar use cases in a Koin module, each bound to its interface so that callers
 * depend only on the interface. Every binding is a factory, so each injection builds a fresh
 * instance and no instance is shared between callers. Constructor arguments are all filled by
 * get(), which picks the registered definition by each parameter's type, so every dependency must
 * be declared in some module loaded into the same graph, or resolution fails when the use case is
 * first requested. The function adds to a module it is given instead of building its own, so it
 * can be combined into a larger module.
 */
package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.avatars.CreateNotProcessedFullPackUseCase
import org.cyridex.aiart.usecases.cases.avatars.ICreateNotProcessedFullPackUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdatePackClassNameUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackClassNameUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdatePackSkinUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackSkinUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdatePackStyleUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdateCreateNewAvatarAvailableFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdateCreateNewAvatarAvailableFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackStyleUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdatePackAdditionalStylesUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackAdditionalStylesUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdatePackNameUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackNameUseCase
import org.cyridex.aiart.usecases.cases.avatars.UpdateAvatarPackStatusToTrashUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdateAvatarPackStatusToTrashUseCase
import org.cyridex.aiart.usecases.cases.avatars.DownloadCompleteAvatarImagesUseCase
import org.cyridex.aiart.usecases.cases.avatars.IDownloadCompleteAvatarImagesUseCase
import org.cyridex.aiart.usecases.cases.avatars.GetAvatarExampleIdByStyleIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.GetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarExampleIdByStyleIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.ISaveAllAvatarsToGalleryUseCase
import org.cyridex.aiart.usecases.cases.avatars.ISetNeedShowSomethingWrongMessageByAvatarsUseCase
import org.cyridex.aiart.usecases.cases.avatars.SaveAllAvatarsToGalleryUseCase
import org.cyridex.aiart.usecases.cases.avatars.SetNeedShowSomethingWrongMessageByAvatarsUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.AddOneAvatarGenerationCountUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.GetAvatarGenerationCountFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.IAddOneAvatarGenerationCountUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.IGetAvatarGenerationCountFlowUseCase
import org.koin.core.module.Module

/**
 * Adds its definitions to the module passed in and returns nothing.
 */
fun useCasesAvatarsModule(module: Module) {
    // The two get() calls fill the two constructor parameters in order, each by its declared type;
    // a missing definition fails at injection time, not here.
    module.factory<IGetAvatarPackByIdUseCase> { GetAvatarPackByIdUseCase(get(), get()) }
    // Takes four dependencies, the most in this module, each resolved by type only when the use
    // case is requested.
    module.factory<IGetAvatarExampleIdByStyleIdUseCase> {
        GetAvatarExampleIdByStyleIdUseCase(get(), get(), get(), get())
    }
    module.factory<ISetNeedShowSomethingWrongMessageByAvatarsUseCase> {
        SetNeedShowSomethingWrongMessageByAvatarsUseCase(get(), get())
    }
    // The count use cases come from the counts subpackage but are registered here with the rest of
    // the avatar bindings.
    module.factory<IAddOneAvatarGenerationCountUseCase> { AddOneAvatarGenerationCountUseCase(get(), get()) }
    module.factory<IGetAvatarGenerationCountFlowUseCase> { GetAvatarGenerationCountFlowUseCase(get(), get()) }
    module.factory<ICreateNotProcessedFullPackUseCase> { CreateNotProcessedFullPackUseCase(get(), get()) }
    module.factory<IUpdatePackClassNameUseCase> { UpdatePackClassNameUseCase(get(), get()) }
    module.factory<IUpdatePackSkinUseCase> { UpdatePackSkinUseCase(get(), get()) }
    module.factory<IUpdatePackStyleUseCase> { UpdatePackStyleUseCase(get(), get()) }
    // Takes a single dependency, the only one-argument binding in this module.
    module.factory<IUpdateCreateNewAvatarAvailableFlowUseCase> { UpdateCreateNewAvatarAvailableFlowUseCase(get()) }
    module.factory<IUpdatePackAdditionalStylesUseCase> { UpdatePackAdditionalStylesUseCase(get(), get()) }
    module.factory<IUpdatePackNameUseCase> { UpdatePackNameUseCase(get(), get()) }
    module.factory<IUpdateAvatarPackStatusToTrashUseCase> { UpdateAvatarPackStatusToTrashUseCase(get(), get()) }
    // Three dependencies, each resolved by type when the download use case is requested.
    module.factory<IDownloadCompleteAvatarImagesUseCase> { DownloadCompleteAvatarImagesUseCase(get(), get(), get()) }
    module.factory<ISaveAllAvatarsToGalleryUseCase> { SaveAllAvatarsToGalleryUseCase(get(), get()) }
}
