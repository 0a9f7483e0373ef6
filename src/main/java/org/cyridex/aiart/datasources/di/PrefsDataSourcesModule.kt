/*
 * Koin module that opens the app's one Preferences DataStore and binds every prefs-backed data
 * source to it. The DataStore is a single, created on first request from the file named by
 * PREFS_FILE_NAME. Each data source is a factory, so a new wrapper is built per injection while
 * all of them read and write the same store. Every source keeps its keys in one shared Preferences
 * map, so two sources that used the same key name would overwrite each other. Entries with a
 * second get() pull one more dependency, matched by constructor type.
 */
package org.cyridex.aiart.datasources.di

import org.cyridex.aiart.datasources.sources.AuthLocalDataSource
import org.cyridex.aiart.datasources.sources.IAuthLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IAppSessionPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.AppSessionPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.FirstLaunchPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IGenerationParamsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.GenerationParamsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ILimitedEventsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.LimitedEventsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.INotificationsPrefsLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.NotificationsPrefsLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IRateUsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.RateUsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ISpecialGenerationPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.SpecialGenerationPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ITagPackNegativePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.TagPackNegativePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ITagPacksPositivePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.TagPacksPositivePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IUpScalePrefsDatasource
import org.cyridex.aiart.datasources.sources.local.prefs.UpScalePrefsDatasource
import org.cyridex.aiart.datasources.sources.local.prefs.IWatermarkPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.WatermarkPrefsDataSource
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import org.cyridex.aiart.datasources.sources.feed.IInspirePrefsDataSource
import org.cyridex.aiart.datasources.sources.feed.InspirePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.AvatarsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.BabyMakerParamsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.BabyMakerPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ContentPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.DebugPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.DynamicBannerPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.GenerationPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IAvatarsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IBabyMakerParamsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IBabyMakerPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IContentPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IDebugPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IDynamicBannerPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IGenerationPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.ILangPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IStylesPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.LangPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.StylesPrefsDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Becomes the file AiArtPrefs.preferences_pb in the datastore folder of the app's files directory;
 * a different name would start from empty prefs and leave the old values unread.
 */
private const val PREFS_FILE_NAME = "AiArtPrefs"

/** One DataStore file for the whole process, shared by every prefs data source. */
val prefsDataSourcesModule = module {
    // Must stay single: DataStore forbids two active instances for one file in a process and
    // throws IllegalStateException on access when that happens.
    single<DataStore<Preferences>> {
        // The file lambda is evaluated lazily, on the first read or write, so creating the
        // DataStore touches no disk.
        PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile(PREFS_FILE_NAME) }
    }
    // Factories cost little here: each one wraps the shared DataStore, so a fresh instance per
    // injection still sees the same stored values.
    factory<IAvatarsPrefsDataSource> { AvatarsPrefsDataSource(get()) }
    // The auth source sits in this module because it is backed by this DataStore and keeps the
    // active user under its own ACTIVE_USER_ keys.
    factory<IAuthLocalDataSource> { AuthLocalDataSource(get()) }
    factory<IBabyMakerPrefsDataSource> { BabyMakerPrefsDataSource(get()) }
    factory<IBabyMakerParamsPrefsDataSource> { BabyMakerParamsPrefsDataSource(get()) }
    // Sources with two get() calls take one more Koin-resolved dependency besides their first,
    // matched by constructor parameter type.
    factory<IContentPrefsDataSource> { ContentPrefsDataSource(get(), get()) }
    factory<IDebugPrefsDataSource> { DebugPrefsDataSource(get()) }
    factory<IDynamicBannerPrefsDataSource> { DynamicBannerPrefsDataSource(get()) }
    factory<IGenerationPrefsDataSource> { GenerationPrefsDataSource(get()) }
    factory<ILangPrefsDataSource> { LangPrefsDataSource(get()) }
    factory<IStylesPrefsDataSource> { StylesPrefsDataSource(get(), get()) }
    factory<IInspirePrefsDataSource> { InspirePrefsDataSource(get(), get()) }
    factory<IAppSessionPrefsDataSource> { AppSessionPrefsDataSource(get()) }
    factory<IFirstLaunchPrefsDataSource> { FirstLaunchPrefsDataSource(get()) }
    factory<IGenerationParamsPrefsDataSource> { GenerationParamsPrefsDataSource(get()) }
    factory<ILimitedEventsPrefsDataSource> { LimitedEventsPrefsDataSource(get()) }
    factory<INotificationsPrefsLocalDataSource> { NotificationsPrefsLocalDataSource(get()) }
    factory<IRateUsPrefsDataSource> { RateUsPrefsDataSource(get()) }
    factory<ISpecialGenerationPrefsDataSource> { SpecialGenerationPrefsDataSource(get()) }
    // The negative and positive tag pack prefs both take two dependencies and share the one
    // Preferences map with every other source.
    factory<ITagPackNegativePrefsDataSource> { TagPackNegativePrefsDataSource(get(), get()) }
    factory<ITagPacksPositivePrefsDataSource> { TagPacksPositivePrefsDataSource(get(), get()) }
    factory<IUpScalePrefsDatasource> { UpScalePrefsDatasource(get()) }
    factory<IWatermarkPrefsDataSource> { WatermarkPrefsDataSource(get()) }
}
