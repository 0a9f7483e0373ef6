/*
 * Koin module that binds each local data source interface to its implementation. Each get() is
 * resolved by Koin from the constructor parameter type at the moment the definition is requested,
 * not when the module loads. Most entries are factory, which builds a fresh instance on every
 * injection. The selfie source and the assets manager are single, one per Koin container, so every
 * caller shares them.
 */
package org.cyridex.aiart.datasources.di

import org.cyridex.aiart.datasources.sources.local.selfies.ISelfieLocalDataSource
import org.cyridex.aiart.datasources.sources.local.selfies.SelfieLocalDataSource
import org.cyridex.aiart.datasources.managers.AssetsManager
import org.cyridex.aiart.datasources.managers.IAssetsManager
import org.cyridex.aiart.datasources.sources.AppInfoLocalDataSource
import org.cyridex.aiart.datasources.sources.DateLocalDataSource
import org.cyridex.aiart.datasources.sources.IAppInfoLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.datasources.sources.ResourcesLocalDataSource
import org.cyridex.aiart.datasources.sources.feed.FeedInspireDataSource
import org.cyridex.aiart.datasources.sources.feed.IFeedInspireDataSource
import org.cyridex.aiart.datasources.sources.local.IPromptLocalDataSource
import org.cyridex.aiart.datasources.sources.local.PromptLocalDataSource
import org.cyridex.aiart.datasources.sources.local.assets.AssetsLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.styles.AvatarSmallPackStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.styles.AvatarStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.examples.AvatarExamplesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.examples.IAvatarExamplesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.styles.IAvatarSmallPackStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.styles.IAvatarStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.files.FilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.assets.IAssetsLocalDataSource
import org.cyridex.aiart.datasources.sources.local.dynamic.prompts.DynamicPromptLocalDataSource
import org.cyridex.aiart.datasources.sources.local.dynamic.prompts.IDynamicPromptLocalDataSource
import org.cyridex.aiart.datasources.sources.local.dynamic.styles.IStyleLocalDataSource
import org.cyridex.aiart.datasources.sources.local.dynamic.styles.StyleLocalDataSource
import org.cyridex.aiart.datasources.sources.local.lang.ILangLocalDataSource
import org.cyridex.aiart.datasources.sources.local.lang.LangLocalDataSource
import org.cyridex.aiart.datasources.sources.local.notification_alarm_task.INotificationAlarmTaskLocalDataSource
import org.cyridex.aiart.datasources.sources.local.notification_alarm_task.NotificationAlarmTaskLocalDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackNegativeLocalDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackPositiveLocalDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.TagPackNegativeLocalDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.TagPackPositiveLocalDataSource
import org.cyridex.aiart.datasources.sources.local.messages.favorites.IMessageFavoritesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.messages.favorites.MessageFavoritesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.messages.IMessageLocalDataSource
import org.cyridex.aiart.datasources.sources.local.messages.MessageLocalDataSource
import org.cyridex.aiart.html.banner.data.datasources.local.HtmlBannersLocalDataSource
import org.cyridex.aiart.html.banner.data.datasources.local.IHtmlBannersLocalDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Local data sources over the app's databases. */
val localDataSourcesModule = module {
    // Declared single, so every injection shares one SelfieLocalDataSource and whatever state it
    // holds; as a factory, each caller would get its own instance.
    single<ISelfieLocalDataSource> { SelfieLocalDataSource(get()) }
    // This entry and the next take two dependencies, both picked by Koin from the constructor
    // parameter types, and build a new instance on each injection.
    factory<IMessageFavoritesLocalDataSource> { MessageFavoritesLocalDataSource(get(), get()) }
    factory<IMessageLocalDataSource> { MessageLocalDataSource(get(), get()) }
    // Entries may come in any order: Koin resolves each get() only when a definition is requested,
    // so a dependency can be declared below the code that uses it.
    factory<IHtmlBannersLocalDataSource> { HtmlBannersLocalDataSource(get()) }
    // One AssetsManager per Koin container, built on the context registered at Koin start;
    // androidContext() throws if no context was registered.
    single<IAssetsManager> { AssetsManager(androidContext()) }
    factory<IAssetsLocalDataSource> { AssetsLocalDataSource(get()) }
    // Takes the context straight from Koin rather than through get(), as the files source below
    // does too.
    factory<IAppInfoLocalDataSource> { AppInfoLocalDataSource(androidContext()) }
    // Has no dependencies, so each injection costs only one allocation.
    factory<IDateLocalDataSource> { DateLocalDataSource() }
    // Combines the registered context with one get(); that second type needs a definition in a
    // loaded module, or this request throws.
    factory<IResourcesLocalDataSource> { ResourcesLocalDataSource(androidContext(), get()) }
    factory<ILangLocalDataSource> { LangLocalDataSource(get(), get()) }
    factory<IPromptLocalDataSource> { PromptLocalDataSource(get()) }
    factory<IStyleLocalDataSource> { StyleLocalDataSource(get(), get()) }
    // The positive and negative tag pack sources share the same three-dependency shape, each
    // resolved by type on every injection.
    factory<ITagPackPositiveLocalDataSource> { TagPackPositiveLocalDataSource(get(), get(), get()) }
    factory<ITagPackNegativeLocalDataSource> { TagPackNegativeLocalDataSource(get(), get(), get()) }
    // Four dependencies are resolved together; if any of them has no definition, Koin fails at the
    // moment the feed source is first requested.
    factory<IFeedInspireDataSource> { FeedInspireDataSource(get(), get(), get(), get()) }
    factory<IFilesLocalDataSource> { FilesLocalDataSource(androidContext()) }
    factory<IDynamicPromptLocalDataSource> { DynamicPromptLocalDataSource(get()) }
    factory<IAvatarStylesLocalDataSource> { AvatarStylesLocalDataSource(get()) }
    factory<IAvatarExamplesLocalDataSource> { AvatarExamplesLocalDataSource(get()) }
    factory<IAvatarSmallPackStylesLocalDataSource> { AvatarSmallPackStylesLocalDataSource(get()) }
    factory<INotificationAlarmTaskLocalDataSource> { NotificationAlarmTaskLocalDataSource(get()) }
}
