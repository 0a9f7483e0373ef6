package org.cyridex.aiart.app

import android.app.Application
import com.google.firebase.FirebaseApp
import org.cyridex.aiart.api.di.apiModule
import org.cyridex.aiart.datasources.sources.remote.di.remoteDataSourcesModule
import org.cyridex.aiart.database.di.databaseModule
import org.cyridex.aiart.datasources.di.localDataSourcesModule
import org.cyridex.aiart.datasources.di.prefsDataSourcesModule
import org.cyridex.aiart.repositories.di.repositoriesFactoriesModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/** The Application that the manifest names: starts Koin with the app's modules. */
class AiArtApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@AiArtApplication)
            modules(appModules)
        }
    }

    /** Called only under Robolectric, after each test: the next test's Application starts Koin again. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        val appModules: List<Module> = listOf(
            apiModule,
            remoteDataSourcesModule,
            databaseModule,
            prefsDataSourcesModule,
            localDataSourcesModule,
            repositoriesFactoriesModule,
        )
    }
}
