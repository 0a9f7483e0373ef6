/*
 * Registers the remote data sources in Koin, each bound to its interface as a singleton. All but
 * the meta content source take one dependency, resolved by type with get(). The meta source also
 * takes a header key and an environment from string resources, plus the app's package name and
 * version name from the PackageManager.
 */
package org.cyridex.aiart.datasources.sources.remote.di

import org.cyridex.aiart.datasources.sources.remote.AuthRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.DateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.IAuthRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.IDateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.ILangContentRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.LangContentRemoteDataSource
import org.cyridex.aiart.datasources.R
import org.cyridex.aiart.datasources.sources.remote.avatars.AvatarsPackRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.IAvatarsPackRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.examples.AvatarExamplesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.examples.IAvatarExamplesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles.AvatarSmallPackStylesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles.IAvatarSmallPackStylesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.styles.AvatarStylesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.styles.IAvatarStylesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.generation.GenerateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.generation.IGenerateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.file.FilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.meta.IMetaContentRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.meta.MetaContentRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.prompts.DynamicPromptRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.prompts.IDynamicPromptRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.remove_objects.IRemoveObjectsRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.remove_objects.RemoveObjectsRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.selfies.ISelfieRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.selfies.SelfieRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.styles.IStylesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.styles.StylesRemoteDataSource
import org.cyridex.aiart.html.banner.data.datasources.remote.HtmlBannersConfigRemoteDataSource
import org.cyridex.aiart.html.banner.data.datasources.remote.IHtmlBannersConfigRemoteDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The remote data sources over the api module's remote managers.
 */
val remoteDataSourcesModule = module {
    // single makes Koin create each instance on first request and reuse it afterwards. get() picks
    // the constructor argument by its parameter type, so a matching definition must exist in some
    // loaded module or resolution fails at runtime.
    single<IAuthRemoteDataSource> { AuthRemoteDataSource(get()) }
    single<IDateRemoteDataSource> { DateRemoteDataSource(get()) }
    single<ILangContentRemoteDataSource> { LangContentRemoteDataSource(get()) }
    // The html banner config source lives in the banner package but is registered here with the
    // other remote sources.
    single<IHtmlBannersConfigRemoteDataSource> { HtmlBannersConfigRemoteDataSource(get()) }
    single<IGenerateRemoteDataSource> { GenerateRemoteDataSource(get()) }
    single<IFilesRemoteDataSource> { FilesRemoteDataSource(get()) }
    single<IRemoveObjectsRemoteDataSource> { RemoveObjectsRemoteDataSource(get()) }
    single<IStylesRemoteDataSource> { StylesRemoteDataSource(get()) }
    single<IDynamicPromptRemoteDataSource> { DynamicPromptRemoteDataSource(get()) }
    single<ISelfieRemoteDataSource> { SelfieRemoteDataSource(get()) }
    single<IAvatarsPackRemoteDataSource> { AvatarsPackRemoteDataSource(get()) }
    single<IAvatarStylesRemoteDataSource> { AvatarStylesRemoteDataSource(get()) }
    single<IAvatarSmallPackStylesRemoteDataSource> { AvatarSmallPackStylesRemoteDataSource(get()) }
    single<IAvatarExamplesRemoteDataSource> { AvatarExamplesRemoteDataSource(get()) }
    // Built inside a block because its string values need the Android context. androidContext()
    // works only when the Koin app was started with a context.
    single<IMetaContentRemoteDataSource> {
        // One context serves both the resource lookups and the package info query.
        val context = androidContext()
        // Both managers are resolved by type. Named arguments keep the two resource strings from
        // being swapped, and a null versionName is sent as an empty app version.
        MetaContentRemoteDataSource(
            remoteManager = get(),
            metaKeyRequestEncryptionManager = get(),
            head = context.getString(R.string.meta_head_key),
            env = context.getString(R.string.meta_env),
            appName = context.packageName,
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
        )
    }
}
