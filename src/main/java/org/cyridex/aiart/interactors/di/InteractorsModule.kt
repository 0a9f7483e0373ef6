/*
 * Registers the interactor layer in Koin. Singles give every caller the same instance, created on
 * first lookup; factories build a new instance on each lookup. Constructor arguments are resolved
 * with get() from each parameter's declared type, so every type a constructor needs must be
 * registered in some loaded module, or creation fails at first use. A definition that leads back
 * to itself through its get() calls cannot be built, so new dependencies must not form a loop. One
 * dispatcher provider serves three layers, and the debug screen reaches content data only through
 * a Lazy.
 */
package org.cyridex.aiart.interactors.di

import org.cyridex.aiart.presentation.core.providers.IDispatchersPresentationProvider
import org.cyridex.aiart.interactors.interactors.IImageRemoveObjectsScreenInteractor
import org.cyridex.aiart.interactors.interactors.ImageRemoveObjectsScreenInteractor
import org.cyridex.aiart.interactors.interactors.ImageEditorScreenInteractor
import org.cyridex.aiart.interactors.interactors.IImageEditorScreenInteractor
import org.cyridex.aiart.interactors.interactors.IInputPromptScreenInteractor
import org.cyridex.aiart.interactors.interactors.InputPromptScreenInteractor
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.interactors.interactors.selfie.SelfiesDataInteractor
import org.cyridex.aiart.interactors.interactors.AppSessionInteractor
import org.cyridex.aiart.interactors.face_detector.FaceDetectorInteractor
import org.cyridex.aiart.interactors.face_detector.IFaceDetectorInteractor
import org.cyridex.aiart.interactors.interactors.DebugInteractor
import org.cyridex.aiart.interactors.interactors.DebugScreenInteractor
import org.cyridex.aiart.interactors.interactors.IDebugScreenInteractor
import org.cyridex.aiart.interactors.interactors.GdprInteractor
import org.cyridex.aiart.interactors.interactors.IAppSessionInteractor
import org.cyridex.aiart.interactors.interactors.IDebugInteractor
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.ILangInteractor
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.IRateReviewInteractor
import org.cyridex.aiart.interactors.interactors.ISettingsScreenInteractor
import org.cyridex.aiart.interactors.interactors.LangInteractor
import org.cyridex.aiart.interactors.interactors.LinkInteractor
import org.cyridex.aiart.interactors.interactors.RateReviewInteractor
import org.cyridex.aiart.interactors.interactors.SettingsScreenInteractor
import org.cyridex.aiart.interactors.interactors.PremiumInteractor
import org.cyridex.aiart.interactors.interactors.IPromptsDataInteractor
import org.cyridex.aiart.interactors.interactors.PromptsDataInteractor
import org.cyridex.aiart.interactors.interactors.ContentDataInteractor
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.ITagPacksInteractor
import org.cyridex.aiart.interactors.interactors.TagPacksInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsSmallPackStyleInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsStyleInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsExamplesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsSmallPackStyleInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsStyleInteractor
import org.cyridex.aiart.interactors.providers.AppPermissionInteractorsProvider
import org.cyridex.aiart.interactors.providers.DispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IAppPermissionInteractorsProvider
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.interactors.providers.ScopesInteractorsProvider
import org.cyridex.aiart.interactors.providers.ScopesRepositoryProvider
import org.cyridex.aiart.repositories.providers.IScopesRepositoryProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider
import org.cyridex.aiart.interactors.interactors.FeedInspireScreenInteractor
import org.cyridex.aiart.interactors.interactors.IFeedInspireScreenInteractor
import org.cyridex.aiart.interactors.interactors.generation.GenerationDataInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.interactors.interactors.generation.GenerationAvailableInteractor
import org.cyridex.aiart.interactors.interactors.generation.GenerationInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationInteractor
import org.cyridex.aiart.interactors.interactors.generation.ChatGenerationExecutorInteractor
import org.cyridex.aiart.interactors.interactors.generation.IChatGenerationExecutorInteractor
import org.cyridex.aiart.interactors.interactors.generation.GenerationResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.chat.ChatInteractor
import org.cyridex.aiart.interactors.interactors.chat.IChatInteractor
import org.cyridex.aiart.interactors.interactors.chat.IMessageHelperInteractor
import org.cyridex.aiart.interactors.interactors.chat.MessageHelperInteractor
import org.cyridex.aiart.interactors.interactors.analytics.GenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IGenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.IImageToTextInteractor
import org.cyridex.aiart.interactors.interactors.ImageToTextInteractor
import org.cyridex.aiart.interactors.interactors.IMessageFavoritesInteractor
import org.cyridex.aiart.interactors.interactors.MessageFavoritesInteractor
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.ResourcesInteractor
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.interactors.interactors.UpScaleInteractor
import org.cyridex.aiart.interactors.interactors.IWatermarkInteractor
import org.cyridex.aiart.interactors.interactors.WatermarkInteractor
import org.cyridex.aiart.interactors.managers.IImageSizeUtils
import org.cyridex.aiart.repositories.managers.ImageSizeRepositoryUtils
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The interactors keep state and long-running collections, so each is one shared instance.
 */
val interactorsModule = module {
    // One DispatchersInteractorsProvider instance is registered under its own type and also under
    // the use-case and presentation dispatcher interfaces. All three layers therefore resolve the
    // very same object, and changing a dispatcher here changes it everywhere.
    single { DispatchersInteractorsProvider() } binds arrayOf(
        IDispatchersInteractorsProvider::class,
        IDispatchersUseCasesProvider::class,
        IDispatchersPresentationProvider::class,
    )
    // The interactors' scopes and the repositories' scopes are separate singles, each built from
    // its own resolved constructor argument.
    single<IScopesInteractorsProvider> { ScopesInteractorsProvider(get()) }
    // ScopesRepositoryProvider comes from the interactor package but is registered under the
    // repository layer's interface, so repositories asking for IScopesRepositoryProvider get this
    // instance.
    single<IScopesRepositoryProvider> { ScopesRepositoryProvider(get()) }
    // No constructor arguments, so creating it pulls in nothing else from the graph.
    single<IAppPermissionInteractorsProvider> { AppPermissionInteractorsProvider() }

    // The debug interactor keeps one instance for the whole app, so anything it holds in memory
    // lasts for the process.
    single<IDebugInteractor> { DebugInteractor(get()) }
    // The content data interactor is passed as a Kotlin Lazy whose block runs only on first read.
    // Building the debug screen interactor therefore does not also build ContentDataInteractor and
    // its fifteen dependencies. The debug screen reads it only when content loading is restarted.
    single<IDebugScreenInteractor> { DebugScreenInteractor(get(), get(), get(), get(), get(), lazy { get<IContentDataInteractor>() }) }
    // A factory, so each injection point gets a new face detector and no detection state is shared
    // between callers.
    factory<IFaceDetectorInteractor> { FaceDetectorInteractor(get(), get(), get()) }
    single<IAppSessionInteractor> { AppSessionInteractor(get(), get()) }
    single<IGdprInteractor> { GdprInteractor(get(), get(), get(), get()) }
    single<IPremiumInteractor> { PremiumInteractor(get(), get()) }
    single<ISelfiesDataInteractor> { SelfiesDataInteractor(get(), get(), get(), get(), get()) }
    // Image editing interactors are factories: each lookup gets a new one, so nothing held in them
    // passes from one screen to the next.
    factory<IImageRemoveObjectsScreenInteractor> { ImageRemoveObjectsScreenInteractor(get(), get(), get()) }
    factory<IImageEditorScreenInteractor> { ImageEditorScreenInteractor(get()) }
    // The generation interactors below are singles, so everything they track, such as availability
    // and analytics, is shared by every screen that injects them.
    single<IGenerationDataInteractor> { GenerationDataInteractor(get(), get(), get(), get()) }
    single<IGenerationAvailableInteractor> { GenerationAvailableInteractor(get(), get(), get()) }
    single<IGenerationAnalyticsInteractor> { GenerationAnalyticsInteractor(get()) }
    single<IMessageHelperInteractor> { MessageHelperInteractor(get()) }
    // Each get() is resolved from the type of the matching constructor parameter. Reordering
    // parameters needs no change here, but adding or removing one needs a matching get() added or
    // removed.
    single<IGenerationInteractor> { GenerationInteractor(get(), get(), get(), get(), get(), get(), get(), get()) }
    // The chat generation executor has ten dependencies, all singles or factories defined in
    // loaded modules; a missing one fails only when this single is first requested.
    single<IChatGenerationExecutorInteractor> { ChatGenerationExecutorInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<IChatInteractor> { ChatInteractor(get(), get(), get(), get()) }
    single<IGenerationResultScreenInteractor> { GenerationResultScreenInteractor(get(), get(), get()) }
    single<IImageToTextInteractor> { ImageToTextInteractor(get(), get(), get(), get()) }
    single<IMessageFavoritesInteractor> { MessageFavoritesInteractor(get(), get(), get()) }
    single<IResourcesInteractor> { ResourcesInteractor(get()) }
    single<IUpScaleInteractor> { UpScaleInteractor(get(), get(), get(), get()) }
    single<IWatermarkInteractor> { WatermarkInteractor(get(), get(), get()) }
    // ImageSizeRepositoryUtils comes from the repository layer but is bound to the
    // interactor-layer IImageSizeUtils. As a factory, each injection gets a new instance.
    factory<IImageSizeUtils> { ImageSizeRepositoryUtils() }
    single<IFeedInspireScreenInteractor> { FeedInspireScreenInteractor(get(), get(), get()) }
    // Language, links and rate-review are singles, so their state is shared by the settings screen
    // and any other caller.
    single<ILangInteractor> { LangInteractor(get(), get(), get()) }
    single<ILinkInteractor> { LinkInteractor(get(), get(), get(), get()) }
    single<IRateReviewInteractor> { RateReviewInteractor(get(), get(), get(), get(), get(), get()) }
    // The settings screen interactor is a factory: each screen gets its own, while its ten
    // dependencies are the shared singles.
    factory<ISettingsScreenInteractor> { SettingsScreenInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<IPromptsDataInteractor> { PromptsDataInteractor(get(), get(), get(), get(), get()) }
    single<IAvatarsStyleInteractor> { AvatarsStyleInteractor(get(), get(), get(), get()) }
    single<IAvatarsSmallPackStyleInteractor> { AvatarsSmallPackStyleInteractor(get(), get(), get()) }
    // The tag packs and input prompt interactors are factories, so each prompt screen starts with
    // new instances and nothing they hold outlives that screen.
    factory<ITagPacksInteractor> { TagPacksInteractor(get(), get(), get(), get()) }
    factory<IInputPromptScreenInteractor> { InputPromptScreenInteractor(get(), get(), get(), get(), get(), get()) }
    // As with every single here, it is created on the first get rather than when the module loads,
    // so a missing dependency among its fifteen arguments appears at first use.
    single<IContentDataInteractor> {
        ContentDataInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<IAvatarsExamplesInteractor> { AvatarsExamplesInteractor(get(), get(), get(), get(), get()) }
}
