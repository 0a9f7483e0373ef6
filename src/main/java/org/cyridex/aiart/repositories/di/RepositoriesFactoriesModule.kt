/*
 * Declares the Koin definitions of the data layer: local and remote data sources, image and date
 * helpers, and the repositories, each registered under the interface callers ask for. A factory
 * definition builds a new object on every lookup. A single one is built on first request and then
 * reused for the whole Koin container, so anything whose state must be shared has to be single.
 * Each get() is resolved by the type of the constructor parameter it fills, at the moment the
 * instance is created, so a type with no definition fails on first use rather than when the module
 * loads. Entries written with definition = hand Koin a ready definition value instead of an inline
 * lambda.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.repositories.api.ILottieRepository
import org.cyridex.aiart.repositories.api.IOnboardingImagesRepository
import org.cyridex.aiart.repositories.impl.LottieRepositoryImpl
import org.cyridex.aiart.repositories.impl.OnboardingImagesRepositoryImpl
import org.cyridex.aiart.repositories.api.IRemoveObjectsRepository
import org.cyridex.aiart.repositories.api.ISelfiesRepository
import org.cyridex.aiart.repositories.api.IVideoRepository
import org.cyridex.aiart.repositories.utils.IVideoUtils
import org.cyridex.aiart.datasources.IStringResourcesDataSourceProvider
import org.cyridex.aiart.datasources.managers.INetworkStateDataSourcesManager
import org.cyridex.aiart.datasources.sources.DateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.DateLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.datasources.sources.ResourcesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.lang.ILangLocalDataSource
import org.cyridex.aiart.datasources.sources.local.lang.LangLocalDataSource
import org.cyridex.aiart.datasources.sources.local.files.FilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.IRemoteConfigDataSource
import org.cyridex.aiart.datasources.sources.remote.RemoteConfigDataSource
import billing.IBillingKeysProvider
import org.cyridex.aiart.repositories.api.IAppSessionRepository
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IDefaultSubsDataRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.api.IAppInfoRepository
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.ILangContentRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.ILimitedEventsRepository
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.api.IPermissionRepository
import org.cyridex.aiart.repositories.api.IRandomFantasyRepository
import org.cyridex.aiart.repositories.api.IRateAvatarsRepository
import org.cyridex.aiart.repositories.api.IRateReviewRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRateReviewRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository
import org.cyridex.aiart.repositories.impl.DebugRepositoryImpl
import org.cyridex.aiart.repositories.api.IDynamicPromptsRepository
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository
import org.cyridex.aiart.repositories.api.IPromptRepository
import org.cyridex.aiart.repositories.api.IStylesRepository
import org.cyridex.aiart.repositories.api.IUpScaleRepository
import org.cyridex.aiart.repositories.impl.DynamicPromptsRepositoryImpl
import org.cyridex.aiart.repositories.impl.StylesRepositoryImpl
import org.cyridex.aiart.repositories.impl.TagPacksNegativeRepositoryImpl
import org.cyridex.aiart.repositories.api.ITagPacksNegativeRepository
import org.cyridex.aiart.repositories.api.ITagPacksPositiveRepository
import org.cyridex.aiart.repositories.api.IWatermarkRepository
import org.cyridex.aiart.repositories.impl.WatermarkRepositoryImpl
import org.cyridex.aiart.repositories.api.IAuthRepository
import org.cyridex.aiart.repositories.impl.AuthRepositoryImpl
import org.cyridex.aiart.repositories.api.IAvatarStylesRepository
import org.cyridex.aiart.repositories.api.IAvatarExamplesRepository
import org.cyridex.aiart.repositories.impl.AvatarExamplesRepositoryImpl
import org.cyridex.aiart.repositories.api.IAvatarSmallPackStylesRepository
import org.cyridex.aiart.repositories.impl.DefaultSubsDataRepositoryImpl
import org.cyridex.aiart.repositories.impl.AppInfoRepositoryImpl
import org.cyridex.aiart.repositories.impl.ImageRepositoryImpl
import org.cyridex.aiart.repositories.impl.LimitedEventsRepositoryImpl
import org.cyridex.aiart.repositories.impl.MessageFavoritesRepositoryImpl
import org.cyridex.aiart.repositories.impl.MessageRepositoryImpl
import org.cyridex.aiart.repositories.impl.RemoteConfigRepositoryImpl
import org.cyridex.aiart.repositories.impl.SpecialGenerationRepositoryImpl
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.impl.GenerationRepositoryImpl
import org.cyridex.aiart.repositories.managers.DateRepositoryManager
import org.cyridex.aiart.repositories.managers.IDateRepositoryManager
import org.cyridex.aiart.repositories.managers.IImageCropUtils
import org.cyridex.aiart.repositories.managers.IImageRotationUtils
import org.cyridex.aiart.repositories.managers.IImageSizeRepositoryUtils
import org.cyridex.aiart.repositories.managers.ImageSizeRepositoryUtils
import org.cyridex.aiart.repositories.managers.NetworkStateDataSourcesManager
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.cyridex.aiart.repositories.providers.ProductKeysProvider
import org.cyridex.aiart.repositories.providers.StringResourcesDatasourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.cyridex.aiart.repositories.api.IInspireRepository
import org.koin.dsl.module

/** The repositories/di factories and the repositories that have no factory of their own. */
val repositoriesFactoriesModule = module {
    // These data sources are factories: each get() of their interfaces builds a fresh object, so
    // any state one holds belongs to that consumer alone.
    factory<IDateLocalDataSource> { DateLocalDataSource() }
    factory<IDateFormatLocalDataSource> { DateFormatLocalDataSource() }
    // Single: built once on first request and kept. The objects get() passes into it are created
    // at that moment and stay with it for the life of the container, even where their own
    // definitions are factories.
    single<IDateRepositoryManager> { DateRepositoryManager(get(), get()) }
    factory<IStringResourcesDataSourceProvider> { StringResourcesDatasourceProvider(get()) }
    // androidContext() returns the Context registered when Koin was started; resolving this
    // definition without one registered throws.
    factory<IResourcesLocalDataSource> { ResourcesLocalDataSource(androidContext(), get()) }
    factory<ILangLocalDataSource> { LangLocalDataSource(get(), get()) }
    // The files source takes the registered Context directly and nothing else from the container.
    factory<IFilesLocalDataSource> { FilesLocalDataSource(androidContext()) }
    factory<IImageSizeRepositoryUtils> { ImageSizeRepositoryUtils() }
    // definition = takes a value of Koin's definition type, which is invoked exactly as an inline
    // block would be: once per lookup for a factory.
    factory<IImageCropUtils>(definition = ImageCropUtilsFactory)
    factory<IImageRotationUtils>(definition = ImageRotationUtilsFactory)
    // Single, so every consumer shares one image repository and whatever state it keeps.
    single<IImageRepository> { ImageRepositoryImpl(get(), get(), get()) }
    // Single as well: every request for IRemoteConfigDataSource returns one shared instance.
    single<IRemoteConfigDataSource> { RemoteConfigDataSource(get()) }
    // One instance: init's result is kept in its state flow.
    single { RemoteConfigRepositoryImpl(get()) } binds arrayOf(IRemoteConfigRepository::class, IRemoteConfigRateReviewRepository::class)

    // This run of definition-based entries are all factories, so two classes that ask for the same
    // repository get two different objects; turning one into single would make every consumer
    // share its state.
    factory<IAppSessionRepository>(definition = AppSessionRepositoryFactory)
    factory<IAppStateRepository>(definition = AppStateRepositoryFactory)
    factory<IDateRepository>(definition = DateRepositoryFactory)
    factory<IFirstLaunchRepository>(definition = FirstLaunchRepositoryFactory)
    factory<ILangContentRepository>(definition = LangContentRepositoryFactory)
    factory<ILangRepository>(definition = LangRepositoryFactory)
    factory<IMetaContentRepository>(definition = MetaContentRepositoryFactory)
    factory<IPermissionRepository>(definition = PermissionRepositoryFactory)
    factory<IRandomFantasyRepository>(definition = RandomFantasyRepositoryFactory)
    factory<IRateAvatarsRepository>(definition = RateAvatarsRepositoryFactory)
    factory<IRateReviewRepository>(definition = RateReviewRepositoryFactory)
    factory<IResourcesRepository>(definition = ResourcesRepositoryFactory)
    factory<IInspireRepository>(definition = InspireRepositoryFactory)
    // Each get() takes its type from the constructor parameter in that position. Reordering the
    // constructor needs no change here, but a new parameter needs another get() and a definition
    // for its type.
    factory<IStylesRepository> { StylesRepositoryImpl(get(), get(), get()) }
    factory<IDynamicPromptsRepository> { DynamicPromptsRepositoryImpl(get(), get()) }
    factory<ITagPacksPositiveRepository>(definition = TagPacksPositiveRepositoryFactory)
    factory<ITagPacksNegativeRepository> { TagPacksNegativeRepositoryImpl(get(), get()) }
    factory<IDebugRepository> { DebugRepositoryImpl(get()) }
    factory<INetworkStateDataSourcesManager> { NetworkStateDataSourcesManager(get()) }
    // binds registers this one definition under both key-provider interfaces. Because it is a
    // factory, a lookup of either interface still builds its own ProductKeysProvider.
    factory { ProductKeysProvider() } binds arrayOf(IProductKeysProvider::class, IBillingKeysProvider::class)
    // Built without any get(), so it depends on nothing in the container.
    factory<IDefaultSubsDataRepository> { DefaultSubsDataRepositoryImpl() }
    // One store connection and one premium state for the whole app.
    single { BillingRepositoryImp(get(), get(), get(), get()) } binds arrayOf(IBillingRepository::class, IPremiumRepository::class)
    // The message repositories are factories, so each consumer gets its own instance rather than a
    // shared one.
    factory<IMessageRepository> { MessageRepositoryImpl(get()) }
    factory<IMessageFavoritesRepository> { MessageFavoritesRepositoryImpl(get()) }
    factory<ILimitedEventsRepository> { LimitedEventsRepositoryImpl(get()) }
    factory<ISpecialGenerationRepository> { SpecialGenerationRepositoryImpl(get()) }
    // One instance: it counts the generations of the session.
    single<IGenerationRepository> { GenerationRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    // Every definition from here to the end is a factory, so none of these repositories is shared
    // between consumers.
    factory<IAppInfoRepository> { AppInfoRepositoryImpl(get()) }
    factory<IPromptRepository>(definition = PromptRepositoryFactory)
    factory<IVideoUtils>(definition = VideoUtilsFactory)
    factory<ISelfiesRepository>(definition = SelfiesRepositoryFactory)
    factory<IVideoRepository>(definition = VideoRepositoryFactory)
    factory<IRemoveObjectsRepository>(definition = RemoveObjectsRepositoryFactory)
    // Receives the registered Context directly rather than through get(), like the files and
    // resources sources above; the onboarding images repository below takes no dependencies at
    // all.
    factory<ILottieRepository> { LottieRepositoryImpl(androidContext()) }
    factory<IOnboardingImagesRepository> { OnboardingImagesRepositoryImpl() }
    factory<IUpScaleRepository>(definition = UpScaleRepositoryFactory)
    factory<INotificationAlarmTaskRepository>(definition = NotificationAlarmTaskRepositoryFactory)
    factory<IWatermarkRepository> { WatermarkRepositoryImpl(get()) }
    factory<IAuthRepository> { AuthRepositoryImpl(get(), get()) }
    factory<IAvatarStylesRepository>(definition = AvatarStylesRepositoryFactory)
    factory<IAvatarSmallPackStylesRepository>(definition = AvatarSmallPackStylesRepositoryFactory)
    // Fills AvatarExamplesRepositoryImpl's remote and local example data source parameters,
    // matched by their interface types.
    factory<IAvatarExamplesRepository> { AvatarExamplesRepositoryImpl(get(), get()) }
}
