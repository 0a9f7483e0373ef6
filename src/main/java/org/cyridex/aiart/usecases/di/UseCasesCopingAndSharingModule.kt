/*
 * Registers the copy and share use cases with Koin, along with the provider that supplies the
 * file-sharing authority. The provider is a single, so one instance, built from the Android
 * context, is shared by every use case that asks for it; the rest are factories and are built anew
 * on each request. CopyTextUseCase and the provider take androidContext() directly, which needs
 * the Koin application to have been started with an Android context. The prepare-for-sharing, edit
 * and save-in-gallery use cases take their collaborators by type through get().
 */
package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.image.CopyImageFromUriUseCase
import org.cyridex.aiart.usecases.cases.image.ICopyImageFromUriUseCase
import org.cyridex.aiart.usecases.cases.share.CopyTextUseCase
import org.cyridex.aiart.usecases.cases.share.ICopyTextUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileByEditUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareImageAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareImageBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareSelfieVideoAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareSelfieVideoBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareVideoAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareVideoBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareGenerationFileByEditUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareGenerationFileBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareImageAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareImageBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareSelfieVideoAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareSelfieVideoBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareVideoAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.PrepareVideoBySharingUseCase
import org.cyridex.aiart.usecases.cases.share.templates.IShareTextTemplateUseCase
import org.cyridex.aiart.usecases.cases.share.templates.IShareVideoTextTemplateUseCase
import org.cyridex.aiart.usecases.cases.share.templates.ShareTextTemplateUseCase
import org.cyridex.aiart.usecases.cases.share.templates.ShareVideoTextTemplateUseCase
import org.cyridex.aiart.usecases.providers.AppDataUseCasesProvider
import org.cyridex.aiart.usecases.providers.IAppDataUseCasesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

fun useCasesCopingAndSharingModule(module: Module) {
    // A single rather than a factory: the authority depends only on the package name, so one
    // instance serves every injection.
    module.single<IAppDataUseCasesProvider> { AppDataUseCasesProvider(androidContext()) }

    // Both templates take one dependency, resolved by type.
    module.factory<IShareTextTemplateUseCase> { ShareTextTemplateUseCase(get()) }
    module.factory<IShareVideoTextTemplateUseCase> { ShareVideoTextTemplateUseCase(get()) }

    // Two dependencies, resolved by type when the image copy is requested.
    module.factory<ICopyImageFromUriUseCase> { CopyImageFromUriUseCase(get(), get()) }
    // Uses the Context registered with androidContext() at Koin start-up rather than one resolved
    // through get().
    module.factory<ICopyTextUseCase> { CopyTextUseCase(androidContext()) }

    // Six dependencies, the most of any binding here, all resolved by type when the use case is
    // requested.
    module.factory<IPrepareGenerationFileBySharingUseCase> {
        PrepareGenerationFileBySharingUseCase(get(), get(), get(), get(), get(), get())
    }
    module.factory<IPrepareGenerationFileAndSaveInGalleryUseCase> {
        PrepareGenerationFileAndSaveInGalleryUseCase(get(), get(), get())
    }
    module.factory<IPrepareGenerationFileByEditUseCase> { PrepareGenerationFileByEditUseCase(get(), get(), get()) }
    // The sharing variants take more collaborators than their save-in-gallery counterparts, which
    // take two or three.
    module.factory<IPrepareImageBySharingUseCase> { PrepareImageBySharingUseCase(get(), get(), get(), get()) }
    module.factory<IPrepareImageAndSaveInGalleryUseCase> { PrepareImageAndSaveInGalleryUseCase(get(), get()) }
    module.factory<IPrepareVideoBySharingUseCase> { PrepareVideoBySharingUseCase(get(), get(), get(), get()) }
    module.factory<IPrepareVideoAndSaveInGalleryUseCase> { PrepareVideoAndSaveInGalleryUseCase(get(), get()) }
    module.factory<IPrepareSelfieVideoBySharingUseCase> { PrepareSelfieVideoBySharingUseCase(get(), get(), get()) }
    module.factory<IPrepareSelfieVideoAndSaveInGalleryUseCase> {
        PrepareSelfieVideoAndSaveInGalleryUseCase(get(), get(), get())
    }
}
