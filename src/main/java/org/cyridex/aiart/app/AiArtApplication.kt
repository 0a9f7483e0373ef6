package org.cyridex.aiart.app

import android.app.Application
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.cyridex.aiart.interactors.di.interactorsModule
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
            interactorsModule,
        )
    }
}
