package org.cyridex.aiart.api.di

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.InterceptorProvider
import org.cyridex.aiart.api.ResponseErrorLogger
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_DOWNLOAD_FILES
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTML_BANNERS
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_AVATAR_EXAMPLES
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_AVATAR_EXAMPLES_STYLES
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_DYNAMIC_PROMPTS
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_DYNAMIC_STYLES
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_MAIN
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_META
import org.cyridex.aiart.api.di.OkHttpClientType.Companion.CLIENT_HTTP_SELFIES
import org.cyridex.aiart.api.downloader.FileDownloader
import org.cyridex.aiart.api.downloader.IFileDownloader
import org.cyridex.aiart.api.managers.*
import org.cyridex.aiart.api.services.*
import org.cyridex.aiart.api.utils.*
import org.cyridex.aiart.datasources.managers.RemoteErrorManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * OkHttp clients, one Retrofit per server and client, the services and their remote managers.
 */
val apiModule = module {
    single { BaseUrls.container() }
    single<ITokenStorage> { TokenStorage() }
    single<IServerTimeStorage> { ServerTimeStorage() }
    single<IResponseErrorLogger> { ResponseErrorLogger() }
    single {
        val context = androidContext()
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        InterceptorProvider(versionName, get(), get(), get(), get())
    }
    single { TokenUpdateController(get(), get()) }

    single { Json { ignoreUnknownKeys = true } }
    single(named(JsonConverterFactoryType.DEFAULT)) { get<Json>().asConverterFactory(JSON) }
    single(named(JsonConverterFactoryType.EXPLICIT_NULLS)) {
        Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory(JSON)
    }

    single(named(CLIENT_HTTP_MAIN)) { ClientBuildStrategyHttpMain(get()).build() }
    single(named(CLIENT_HTTP_META)) { ClientBuildStrategyHttpMeta(get()).build() }
    single(named(CLIENT_HTTP_DYNAMIC_STYLES)) { ClientBuildStrategyHttpDynamicStyles(get()).build() }
    single(named(CLIENT_HTTP_DYNAMIC_PROMPTS), definition = ApiModuleMainOkHttpClientsDynamicPrompts)
    single(named(CLIENT_HTTP_SELFIES), definition = ApiModuleMainOkHttpClientsSelfies)
    single(named(CLIENT_HTTP_AVATAR_EXAMPLES), definition = ApiModuleMainOkHttpClientsAvatarExamples)
    single(named(CLIENT_HTTP_AVATAR_EXAMPLES_STYLES), definition = ApiModuleMainOkHttpClientsAvatarExamplesStyles)
    single(named(CLIENT_HTML_BANNERS)) { ClientBuildStrategyHtmlBanners(get()).build() }
    single(named(CLIENT_DOWNLOAD_FILES)) { ClientBuildStrategyDownloadFile(get()).build() }

    single { retrofit(BaseUrls.generation, CLIENT_HTTP_MAIN).create(AiGenerationApi::class.java) }
    single { retrofit(BaseUrls.generation, CLIENT_HTTP_MAIN).create(AiRemoveObjectsApi::class.java) }
    single { retrofit(BaseUrls.avatars, CLIENT_HTTP_MAIN).create(AiAvatarsApi::class.java) }
    single { retrofit(BaseUrls.imageGeneration, CLIENT_HTTP_MAIN).create(ChatGenerationApi::class.java) }
    single { retrofit(BaseUrls.imageGeneration, CLIENT_HTTP_MAIN).create(AiFeedApi::class.java) }
    single { retrofit(BaseUrls.content, CLIENT_HTTP_META).create(IMetaContentApi::class.java) }
    single { retrofit(BaseUrls.content, CLIENT_HTTP_META).create(ILocalizationContentApi::class.java) }
    single { catalogue(CLIENT_HTTP_DYNAMIC_STYLES).create(IStylesApi::class.java) }
    single { catalogue(CLIENT_HTTP_DYNAMIC_PROMPTS).create(IDynamicPromptsApi::class.java) }
    single { catalogue(CLIENT_HTTP_SELFIES).create(ISelfieApi::class.java) }
    single { catalogue(CLIENT_HTTP_AVATAR_EXAMPLES).create(IAvatarExamplesApi::class.java) }
    single { catalogue(CLIENT_HTTP_AVATAR_EXAMPLES_STYLES).create(IAvatarStylesApi::class.java) }
    single { catalogue(CLIENT_HTTP_AVATAR_EXAMPLES_STYLES).create(IAvatarSmallPackStylesApi::class.java) }
    single { retrofit(BaseUrls.htmlBanners, CLIENT_HTML_BANNERS).create(IHtmlBannersConfigApi::class.java) }

    single<IRemoteErrorManager> { RemoteErrorManager(get()) }
    single<IMetaKeyRequestEncryptionManager> { MetaKeyRequestEncryptionManager(get()) }
    single<IGenerationRemoteManager> { GenerationRemoteManager(get(), get(), get(), get()) }
    single<IRemoveObjectsRemoteManager> { RemoveObjectsRemoteManager(get(), get(), get()) }
    single<IAvatarRemoteManager> { AvatarRemoteManager(get(), get(), get()) }
    single<IFeedRemoteManager> { FeedRemoteManager(get(), get(), get()) }
    single<IContentRemoteManager> { ContentRemoteManager(get(), get(), get()) }
    single<IStylesRemoteManager> { StylesRemoteManager(get(), get()) }
    single<IDynamicPromptsRemoteManager> { DynamicPromptsRemoteManager(get(), get()) }
    single<ISelfieRemoteManager> { SelfieRemoteManager(get(), get()) }
    single<IAvatarExamplesRemoteManager> { AvatarExamplesRemoteManager(get(), get()) }
    single<IAvatarStylesRemoteManager> { AvatarStylesRemoteManager(get(), get()) }
    single<IAvatarSmallPackStylesRemoteManager> { AvatarSmallPackStylesRemoteManager(get(), get()) }
    single<IHtmlBannersRemoteManager> { HtmlBannersRemoteManager(get(), get()) }
    single<IAuthRemoteManager> { AuthRemoteManager(get()) }
    single<IFileDownloader> { FileDownloader(get(named(CLIENT_DOWNLOAD_FILES))) }
}

private val JSON = "application/json".toMediaType()

private fun Scope.retrofit(
    baseUrl: String,
    client: String,
    converter: JsonConverterFactoryType = JsonConverterFactoryType.DEFAULT,
): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(get(named(client)))
    .addConverterFactory(get(named(converter)))
    .build()

private fun Scope.catalogue(client: String) =
    retrofit(BaseUrls.content, client, JsonConverterFactoryType.EXPLICIT_NULLS)
