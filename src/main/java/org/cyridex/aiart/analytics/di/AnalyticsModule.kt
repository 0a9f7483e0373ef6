/*
 * Koin wiring for analytics. A single AnalyticsKeysProvider supplies every SDK key and the debug
 * flag. Each backend wrapper is a singleton. One TrackerEventImpl fans events out to Amplitude,
 * AppsFlyer and Firebase. The feature trackers are factories that all receive that shared
 * ITrackerEvent through get(). Qonversion is registered as a backend but is left out of the
 * fan-out list, so events sent through ITrackerEvent never reach it.
 */
package org.cyridex.aiart.analytics.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.ads_themify.FirebaseAnalyticsSender
import org.cyridex.aiart.analytics.ads_themify.Sender
import org.cyridex.aiart.analytics.providers.IAmplitudeKeyProvider
import org.cyridex.aiart.analytics.providers.IAppsFlyerKeyProvider
import org.cyridex.aiart.analytics.providers.IQonversionKeyProvider
import org.cyridex.aiart.analytics.providers.impl.AmplitudeImpl
import org.cyridex.aiart.analytics.providers.impl.AnalyticsKeysProvider
import org.cyridex.aiart.analytics.providers.impl.AppsflyerImpl
import org.cyridex.aiart.analytics.providers.impl.GoogleFirebaseImpl
import org.cyridex.aiart.analytics.providers.impl.QonversionImpl
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.TrackerEventImpl
import org.cyridex.aiart.analytics.trackers.special.IAppLaunchEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IAvatarsWelcomeEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IBannerEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IContentReportEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IInputPromptScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IMainScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.INotificationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IPermissionEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IRateReviewCustomEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IRateReviewEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IRemoveObjectsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.ISettingsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IUnlockStyleEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IUpScaleEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IWin300PromoEventsTracker
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.AppLaunchEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.AvatarsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.BannerEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.ContentEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.ContentReportEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.GenerationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.ImpressionEventsTrackerImpl
import org.cyridex.aiart.analytics.trackers.special.impl.InputPromptScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.InspireEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.MainScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.NotificationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.PermissionEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.PromoEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.RateReviewEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.RemoveObjectsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.ScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.SettingsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.impl.UpScaleEventsTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

val analyticsModule = module {
    // binds adds the four interfaces as extra types for the same singleton. Resolving any key
    // provider or IDebugModeProvider therefore returns one shared AnalyticsKeysProvider, whose
    // resources are read only once.
    single { AnalyticsKeysProvider(androidContext()) } binds arrayOf(
        IAmplitudeKeyProvider::class,
        IAppsFlyerKeyProvider::class,
        IQonversionKeyProvider::class,
        IAnalytics.IDebugModeProvider::class,
    )
    // Registered on its own so that GoogleFirebaseImpl's get() receives this one FirebaseAnalytics
    // instance.
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single<IAnalytics.IGoogleFirebase> { GoogleFirebaseImpl(get()) }
    // get() resolves to the IAppsFlyerKeyProvider binding above. The Application is passed because
    // AppsflyerImpl hands it to the SDK's init, start and uid calls.
    single<IAnalytics.IAppsflyer> { AppsflyerImpl(androidApplication(), get()) }
    single<IAnalytics.IAmplitude> { AmplitudeImpl(androidContext(), get()) }
    // Built like the other backends but not listed in TrackerEventImpl below, so it gets nothing
    // from ITrackerEvent.trackEvent.
    single<IAnalytics.IQonversion> { QonversionImpl(androidApplication(), get(), get()) }
    single<ITrackerEvent> {
        // The list order is the delivery order: Amplitude, then AppsFlyer, then Firebase. A
        // backend added here must also be an ITrackerEvent and must report a real tracker value,
        // because TrackerEventImpl reads tracker while filtering.
        TrackerEventImpl(listOf(get<IAnalytics.IAmplitude>(), get<IAnalytics.IAppsflyer>(), get<IAnalytics.IGoogleFirebase>()))
    }
    // Ad-event sending goes only to Firebase, through the FirebaseAnalytics singleton.
    single<Sender> { FirebaseAnalyticsSender(get()) }

    // Because this is a factory, every injection builds a new tracker instance, while the
    // ITrackerEvent it resolves stays the one shared singleton.
    factory<IAppLaunchEventsTracker> { AppLaunchEventsTracker(androidContext(), get(), get()) }
    // One class serves two interfaces. Because this is a factory, resolving each interface, or the
    // same one twice, gives a separate instance, so no state is shared between them.
    factory { AvatarsEventsTracker(get()) } binds arrayOf(IAvatarsEventsTracker::class, IAvatarsWelcomeEventsTracker::class)
    factory<IBannerEventsTracker> { BannerEventsTracker(get()) }
    factory<IContentEventsTracker> { ContentEventsTracker(get()) }
    factory<IContentReportEventsTracker> { ContentReportEventsTracker(get()) }
    factory<IGenerationEventsTracker> { GenerationEventsTracker(get()) }
    factory<ImpressionEventsTracker> { ImpressionEventsTrackerImpl(get()) }
    factory<IInputPromptScreenEventsTracker> { InputPromptScreenEventsTracker(get()) }
    factory<IInspireEventsTracker> { InspireEventsTracker(get()) }
    factory<IMainScreenEventsTracker> { MainScreenEventsTracker(get()) }
    factory<INotificationEventsTracker> { NotificationEventsTracker(get()) }
    factory<IPermissionEventsTracker> { PermissionEventsTracker(get()) }
    // A single PromoEventsTracker class covers both the Win300 promo and the unlock-style popup
    // contracts.
    factory { PromoEventsTracker(get()) } binds arrayOf(IWin300PromoEventsTracker::class, IUnlockStyleEventsTracker::class)
    // The same factory object satisfies both the plain and the custom rate-review tracker
    // interfaces.
    factory { RateReviewEventsTracker(get()) } binds arrayOf(IRateReviewEventsTracker::class, IRateReviewCustomEventsTracker::class)
    factory<IRemoveObjectsEventsTracker> { RemoveObjectsEventsTracker(get()) }
    factory<IScreenEventsTracker> { ScreenEventsTracker(get()) }
    factory<ISettingsEventsTracker> { SettingsEventsTracker(get()) }
    factory<IUpScaleEventsTracker> { UpScaleEventsTracker(get()) }
}
