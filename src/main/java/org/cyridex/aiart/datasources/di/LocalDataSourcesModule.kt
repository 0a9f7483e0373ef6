package org.cyridex.aiart.datasources.di

import org.cyridex.aiart.datasources.sources.local.messages.favorites.IMessageFavoritesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.messages.favorites.MessageFavoritesLocalDataSource
import org.cyridex.aiart.html.banner.data.datasources.local.HtmlBannersLocalDataSource
import org.cyridex.aiart.html.banner.data.datasources.local.IHtmlBannersLocalDataSource
import org.koin.dsl.module

/** Local data sources over the app's databases. */
val localDataSourcesModule = module {
    factory<IMessageFavoritesLocalDataSource> { MessageFavoritesLocalDataSource(get(), get()) }
    factory<IHtmlBannersLocalDataSource> { HtmlBannersLocalDataSource(get()) }
}
