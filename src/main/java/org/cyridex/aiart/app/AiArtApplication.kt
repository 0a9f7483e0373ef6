package org.cyridex.aiart.app

import android.app.Application
import org.cyridex.aiart.database.di.databaseModule
import org.cyridex.aiart.datasources.di.localDataSourcesModule
import org.cyridex.aiart.datasources.di.prefsDataSourcesModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/** The Application that the manifest names: starts Koin with the app's modules. */
class AiArtApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@AiArtApplication)
            modules(appModules)
        }
    }

    companion object {
        val appModules: List<Module> = listOf(
            databaseModule,
            prefsDataSourcesModule,
            localDataSourcesModule,
        )
    }
}
