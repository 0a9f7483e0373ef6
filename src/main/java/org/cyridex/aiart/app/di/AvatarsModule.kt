/*
 * Factories build a new local data source, resources interactor, compressor, face detector or rate
 * interactor on each injection. The repository, progress manager, workers provider and the
 * billing, service-availability, data, pack and options interactors are singles shared app-wide.
 * Workers are declared with worker, so the KoinWorkerFactory set in the Application can construct
 * them with injected dependencies.
 */
package org.cyridex.aiart.app.di

import org.cyridex.aiart.app.managers.AvatarProgressManager
import org.cyridex.aiart.app.providers.WorkersProvider
import org.cyridex.aiart.app.workers.avatars.AvatarDownloadPhotoWorker
import org.cyridex.aiart.app.workers.avatars.SetAvatarReadinessPhotosCheckWorker
import org.cyridex.aiart.app.workers.avatars.UploadAvatarPhotosWorker
import org.cyridex.aiart.datasources.sources.local.avatars.AvatarsPackLocalDataSource
import org.cyridex.aiart.datasources.sources.local.avatars.IAvatarsPackLocalDataSource
import org.cyridex.aiart.interactors.compressor.FileCompressor
import org.cyridex.aiart.interactors.compressor.IFileCompressor
import org.cyridex.aiart.interactors.face_detector.FaceDetector
import org.cyridex.aiart.interactors.face_detector.IFaceDetector
import org.cyridex.aiart.interactors.interactors.IRateAvatarsInteractor
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.RateAvatarsInteractor
import org.cyridex.aiart.interactors.interactors.ResourcesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsDataInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsOptionsInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsOptionsInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsPackInteractor
import org.cyridex.aiart.interactors.interactors.avatars.AvatarsServiceAvailableInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsServiceAvailableInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.BillingAvatarsInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor
import org.cyridex.aiart.interactors.managers.IAvatarProgressManager
import org.cyridex.aiart.interactors.providers.IWorkersInteractorsProvider
import org.cyridex.aiart.repositories.api.IAvatarGenerationCountRepository
import org.cyridex.aiart.repositories.api.IAvatarsNotifyUserRepository
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.impl.AvatarsPackRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.binds
import org.koin.dsl.module

/** AI avatars: packs in Room, their repository, interactors, progress and workers. */
val avatarsModule = module {
    // A factory gives each consumer a new data source instance.
    factory<IAvatarsPackLocalDataSource> { AvatarsPackLocalDataSource(get(), get()) }
    // One repository object is bound to all three interfaces, so a write through one interface is
    // seen through the others.
    single { AvatarsPackRepositoryImpl(get(), get(), get()) } binds arrayOf(
        IAvatarsPackRepository::class,
        IAvatarGenerationCountRepository::class,
        IAvatarsNotifyUserRepository::class,
    )
    single<IAvatarProgressManager> { AvatarProgressManager() }
    factory<IResourcesInteractor> { ResourcesInteractor(get()) }
    factory<IFileCompressor> { FileCompressor(androidContext()) }
    factory<IFaceDetector> { FaceDetector() }
    // WorkersProvider is registered under its own class. The next line hands out this same
    // instance for the interface; a second constructor call there would create a separate
    // provider.
    single { WorkersProvider(androidContext()) }
    single<IWorkersInteractorsProvider> { get<WorkersProvider>() }
    // init() runs inside the definition, once, when the single is first requested. Every consumer
    // therefore gets an interactor that is already initialized.
    single<IBillingAvatarsInteractor> { BillingAvatarsInteractor(get(), get(), get()).apply { init() } }
    single<IAvatarsServiceAvailableInteractor> { AvatarsServiceAvailableInteractor(get(), get(), get()) }
    // Fourteen positional get() calls, each resolved by the type of its constructor parameter. A
    // new parameter needs one more get(), and a parameter whose type no module defines fails at
    // first lookup.
    single<IAvatarsDataInteractor> {
        AvatarsDataInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<IAvatarsPackInteractor> {
        // The packs' lists and timers wait for the clock's date; nothing else starts it.
        get<IDateRepository>().startDateStateUpdates()
        // The date updates start just before the interactor is constructed, once per Koin start,
        // because this is a single.
        AvatarsPackInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<IAvatarsOptionsInteractor> { AvatarsOptionsInteractor(get(), get(), get(), get()) }
    factory<IRateAvatarsInteractor> { RateAvatarsInteractor(get()) }
    // When WorkManager starts a worker, KoinWorkerFactory finds the matching definition by worker
    // class. Each run builds a new worker.
    worker { UploadAvatarPhotosWorker(get(), get(), get()) }
    worker { SetAvatarReadinessPhotosCheckWorker(get(), get(), get()) }
    worker { AvatarDownloadPhotoWorker(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
