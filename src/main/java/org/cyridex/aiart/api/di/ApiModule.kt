/*
 * Koin wiring for networking: the JSON setup, the named OkHttp clients, one Retrofit per pairing
 * of base URL and client, the service interfaces built from them, and the remote managers above
 * the services. Every entry is a lazy singleton found by qualifier. A service names its Retrofit,
 * and the Retrofit names its client and converter, so the chain from client to manager is built
 * only on first use. The string qualifiers must match exactly across these layers.
 */
package org.cyridex.aiart.api.di

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.cyridex.aiart.api.IFirebaseTokenProvider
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
import org.cyridex.aiart.api.firebase.FirebaseTokenProviderImpl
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
    single<IFirebaseTokenProvider> { FirebaseTokenProviderImpl(get()) }
    single {
        val context = androidContext()
        // Flags 0 reads this app's own package info; a missing versionName is turned into an empty
        // string before it reaches InterceptorProvider.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        InterceptorProvider(versionName, get(), get(), get(), get())
    }
    single { TokenUpdateController(get(), get()) }

    // ignoreUnknownKeys lets a response carry fields the models lack without failing to decode.
    single { Json { ignoreUnknownKeys = true } }
    // The DEFAULT converter reuses the shared Json instance registered just above.
    single(named(JsonConverterFactoryType.DEFAULT)) { get<Json>().asConverterFactory(JSON) }
    // With explicitNulls off, null properties are left out when encoding, and absent nullable
    // fields decode as null.
    single(named(JsonConverterFactoryType.EXPLICIT_NULLS)) {
        Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory(JSON)
    }

    // Each strategy builds its client once; the strategy's constructor argument is resolved by
    // type.
    single(named(CLIENT_HTTP_MAIN)) { ClientBuildStrategyHttpMain(get()).build() }
    single(named(CLIENT_HTTP_META)) { ClientBuildStrategyHttpMeta(get()).build() }
    single(named(CLIENT_HTTP_DYNAMIC_STYLES)) { ClientBuildStrategyHttpDynamicStyles(get()).build() }
    // These four clients are given as ready-made definition values instead of inline lambdas; each
    // one still runs only once for its single.
    single(named(CLIENT_HTTP_DYNAMIC_PROMPTS), definition = ApiModuleMainOkHttpClientsDynamicPrompts)
    single(named(CLIENT_HTTP_SELFIES), definition = ApiModuleMainOkHttpClientsSelfies)
    single(named(CLIENT_HTTP_AVATAR_EXAMPLES), definition = ApiModuleMainOkHttpClientsAvatarExamples)
    single(named(CLIENT_HTTP_AVATAR_EXAMPLES_STYLES), definition = ApiModuleMainOkHttpClientsAvatarExamplesStyles)
    single(named(CLIENT_HTML_BANNERS)) { ClientBuildStrategyHtmlBanners(get()).build() }
    single(named(CLIENT_DOWNLOAD_FILES)) { ClientBuildStrategyDownloadFile(get()).build() }

    // Three Retrofits share CLIENT_HTTP_MAIN but use different base URLs, and their qualifiers do
    // not use the RETROFIT prefix.
    single(named(RETROFIT_GENERATION)) { retrofit(BaseUrls.generation, CLIENT_HTTP_MAIN) }
    single(named(RETROFIT_AVATARS)) { retrofit(BaseUrls.avatars, CLIENT_HTTP_MAIN) }
    single(named(RETROFIT_IMAGE_GENERATION)) { retrofit(BaseUrls.imageGeneration, CLIENT_HTTP_MAIN) }
    // The qualifier is RETROFIT plus the client constant; the service() lookups below must build
    // the same string.
    single(named(RETROFIT + CLIENT_HTTP_META)) { retrofit(BaseUrls.content, CLIENT_HTTP_META) }
    // Registers one Retrofit per listed client, all on BaseUrls.content with the EXPLICIT_NULLS
    // converter. A client added to this list also needs its own named client single above.
    listOf(
        CLIENT_HTTP_DYNAMIC_STYLES, CLIENT_HTTP_DYNAMIC_PROMPTS, CLIENT_HTTP_SELFIES,
        CLIENT_HTTP_AVATAR_EXAMPLES, CLIENT_HTTP_AVATAR_EXAMPLES_STYLES,
    ).forEach { client ->
        single(named(RETROFIT + client)) { retrofit(BaseUrls.content, client, JsonConverterFactoryType.EXPLICIT_NULLS) }
    }
    // The HTML banners Retrofit uses its own base URL and the default converter.
    single(named(RETROFIT + CLIENT_HTML_BANNERS)) { retrofit(BaseUrls.htmlBanners, CLIENT_HTML_BANNERS) }

    // The generation and remove-objects services share one Retrofit, and so share one client and
    // base URL.
    single { service<AiGenerationApi>(RETROFIT_GENERATION) }
    single { service<AiRemoveObjectsApi>(RETROFIT_GENERATION) }
    single { service<AiAvatarsApi>(RETROFIT_AVATARS) }
    // Chat generation and the feed both go through the image-generation Retrofit.
    single { service<ChatGenerationApi>(RETROFIT_IMAGE_GENERATION) }
    single { service<AiFeedApi>(RETROFIT_IMAGE_GENERATION) }
    // The meta-content and localization services share the meta client's Retrofit.
    single { service<IMetaContentApi>(RETROFIT + CLIENT_HTTP_META) }
    single { service<ILocalizationContentApi>(RETROFIT + CLIENT_HTTP_META) }
    single { service<IStylesApi>(RETROFIT + CLIENT_HTTP_DYNAMIC_STYLES) }
    single { service<IDynamicPromptsApi>(RETROFIT + CLIENT_HTTP_DYNAMIC_PROMPTS) }
    single { service<ISelfieApi>(RETROFIT + CLIENT_HTTP_SELFIES) }
    single { service<IAvatarExamplesApi>(RETROFIT + CLIENT_HTTP_AVATAR_EXAMPLES) }
    single { service<IAvatarStylesApi>(RETROFIT + CLIENT_HTTP_AVATAR_EXAMPLES_STYLES) }
    // Avatar styles and small-pack styles share one client and one Retrofit.
    single { service<IAvatarSmallPackStylesApi>(RETROFIT + CLIENT_HTTP_AVATAR_EXAMPLES_STYLES) }
    single { service<IHtmlBannersConfigApi>(RETROFIT + CLIENT_HTML_BANNERS) }

    // Each manager is one shared instance whose constructor arguments are resolved by type from
    // the singletons above.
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
    // FileDownloader gets the download client directly, with no Retrofit in between.
    single<IFileDownloader> { FileDownloader(get(named(CLIENT_DOWNLOAD_FILES))) }
}

/**
 * The content type given to every converter factory, which the kotlinx converter uses for request
 * bodies.
 */
private val JSON = "application/json".toMediaType()
/**
 * A prefix joined to client constants to name the Retrofits that serve content.
 */
private const val RETROFIT = "RETROFIT_"
private const val RETROFIT_GENERATION = "RETROFIT_GENERATION"
private const val RETROFIT_AVATARS = "RETROFIT_AVATARS"
private const val RETROFIT_IMAGE_GENERATION = "RETROFIT_IMAGE_GENERATION"

/**
 * Builds a new Retrofit on every call. Each call site sits inside a single, so it runs once per
 * qualifier, and the converter defaults to DEFAULT.
 */
private fun Scope.retrofit(
    baseUrl: String,
    client: String,
    converter: JsonConverterFactoryType = JsonConverterFactoryType.DEFAULT,
): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(get(named(client)))
    .addConverterFactory(get(named(converter)))
    .build()

/**
 * The reified T gives create() its Java class. The qualifier must match a Retrofit registered
 * above, or Koin throws when the service is first resolved.
 */
private inline fun <reified T> Scope.service(retrofit: String): T = get<Retrofit>(named(retrofit)).create(T::class.java)
