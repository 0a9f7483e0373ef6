package org.cyridex.aiart.datasources.sources.remote.di

import org.cyridex.aiart.datasources.sources.remote.AuthRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.DateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.IAuthRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.IDateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.ILangContentRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.LangContentRemoteDataSource
import org.cyridex.aiart.html.banner.data.datasources.remote.HtmlBannersConfigRemoteDataSource
import org.cyridex.aiart.html.banner.data.datasources.remote.IHtmlBannersConfigRemoteDataSource
import org.koin.dsl.module

/**
 * The remote data sources over the api module's remote managers.
 */
val remoteDataSourcesModule = module {
    single<IAuthRemoteDataSource> { AuthRemoteDataSource(get()) }
    single<IDateRemoteDataSource> { DateRemoteDataSource(get()) }
    single<ILangContentRemoteDataSource> { LangContentRemoteDataSource(get()) }
    single<IHtmlBannersConfigRemoteDataSource> { HtmlBannersConfigRemoteDataSource(get()) }
}
