/*
 * Boots the app process. Firebase starts first, then Koin with every module in appModules. After
 * that, a fixed run of start-up calls pulls objects from Koin and starts remote config, analytics,
 * language, rate-review, mandatory events, alarm restore and content loading. WorkManager builds
 * its workers through KoinWorkerFactory, so workers also get their dependencies from these
 * modules. onTerminate undoes startKoin so that Koin can be started again in the same process.
 */
package org.cyridex.aiart.app

import android.app.Application
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import org.cyridex.aiart.api.di.apiModule
import org.cyridex.aiart.datasources.sources.remote.di.remoteDataSourcesModule
import org.cyridex.aiart.database.di.databaseModule
import org.cyridex.aiart.datasources.di.localDataSourcesModule
import org.cyridex.aiart.datasources.di.prefsDataSourcesModule
import org.cyridex.aiart.repositories.di.repositoriesFactoriesModule
import org.cyridex.aiart.html.banner.di.htmlBannerModule
import org.cyridex.aiart.presentation.features.inspire.di.inspireModule
import org.cyridex.aiart.presentation.features.generation_chat.di.generationChatModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.cyridex.aiart.interactors.di.interactorsModule
import org.cyridex.aiart.presentation.common_ads.di.commonThemifyModule
import org.cyridex.aiart.presentation.common_dialogs.di.commonDialogsModule
import org.koin.core.module.Module
import org.cyridex.aiart.presentation.features.selfie.di.selfieModule
import org.cyridex.aiart.presentation.features.babymaker.di.babyMakerModule
import org.koin.dsl.module
import org.cyridex.aiart.usecases.di.useCasesModule
import org.cyridex.aiart.analytics.di.analyticsModule
import org.cyridex.aiart.app.di.appManagersModule
import org.cyridex.aiart.app.di.startModule
import org.cyridex.aiart.app.di.avatarsModule
import org.cyridex.aiart.presentation.features.avatars.di.avatarsScreensModule
import org.cyridex.aiart.interactors.interactors.IAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.ILangInteractor
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.IRateReviewInteractor
import org.cyridex.aiart.usecases.cases.IRemoteConfigInitUseCase
import timber.log.Timber
import org.koin.android.ext.android.get
import org.cyridex.aiart.gdpr.di.gdprModule
import org.cyridex.aiart.presentation.features.settings.di.settingsModule
import org.cyridex.aiart.presentation.features.photo.di.photoModule
import org.cyridex.aiart.presentation.features.banners.di.bannersModule
import org.cyridex.aiart.presentation.features.generation_result.di.generateResultModule
import org.cyridex.aiart.presentation.features.favorites.di.generationFavoritesModule
import org.cyridex.aiart.presentation.features.image_remove_objects.di.removeObjectsModule
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.cyridex.aiart.presentation.features.main.di.mainScreenModule
import org.cyridex.aiart.input_prompt.di.inputPromptModule

/** The Application that the manifest names: starts Koin with the app's modules. */
open class AiArtApplication : Application(), Configuration.Provider {

    /** WorkManager starts on demand with Koin's worker factory. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build()

    override fun onCreate() {
        super.onCreate()
        // This runs before startKoin, so no object Koin builds below can reach Firebase before
        // Firebase is set up.
        FirebaseApp.initializeApp(this)
        // Koin must be started before any get below, because get fails while Koin is not running.
        // A second startKoin without stopKoin also fails, which is why onTerminate stops it.
        startKoin {
            androidContext(this@AiArtApplication)
            modules(appModules)
        }
        // Remote config is the first start-up call. The lambda only writes a log line.
        get<IRemoteConfigInitUseCase>().invoke { Timber.i("Remote config fetched") }
        // IAnalyticsInteractor, IMandatoryEventsInteractor and INotificationAlarmInteractor are
        // singles in startModule. Each of these gets therefore builds its object once, here in
        // onCreate, and later injections share that initialized instance.
        get<IAnalyticsInteractor>().init()
        get<ILangInteractor>().init()
        get<IRateReviewInteractor>().init()
        get<IMandatoryEventsInteractor>().init()
        get<INotificationAlarmInteractor>().restoreAlarms()
        // init runs before startLoadingContent. Keep this order when moving either call.
        get<IContentDataInteractor>().init()
        get<IContentDataInteractor>().startLoadingContent()
    }

    /** Called only under Robolectric, after each test: the next test's Application starts Koin again. */
    override fun onTerminate() {
        // Stopping Koin drops every single, so the next onCreate builds fresh objects instead of
        // reusing this process's instances.
        stopKoin()
        super.onTerminate()
    }

    companion object {
        /**
         * Order does not gate lookups. Definitions resolve by type when first requested, so a
         * module may get types that are defined in a later one.
         */
        val appModules: List<Module> = listOf(
            apiModule,
            remoteDataSourcesModule,
            databaseModule,
            prefsDataSourcesModule,
            localDataSourcesModule,
            analyticsModule,
            appManagersModule,
            gdprModule,
            repositoriesFactoriesModule,
            interactorsModule,
            useCasesModule,
            commonThemifyModule,
            commonDialogsModule,
            htmlBannerModule,
            startModule,
            inspireModule,
            settingsModule,
            photoModule,
            avatarsModule,
            avatarsScreensModule,
            bannersModule,
            generateResultModule,
            generationFavoritesModule,
            removeObjectsModule,
            mainScreenModule,
            selfieModule,
            babyMakerModule,
            generationChatModule,
            inputPromptModule,
        )
    }
}
