/*
 * Wraps the AppsFlyer SDK. Nothing is initialised until one of the two consent callbacks runs, and
 * each callback starts the SDK through its own instance supplier. Both start() and the conversion
 * callback write the AppsFlyer uid and attribution into a StateFlow that begins as null. Events
 * are logged and passed to the SDK. Banner purchase completions go through a processor that adds
 * their price.
 */
package org.cyridex.aiart.analytics.providers.impl

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.model.event.banner.BaseBannerPurchaseCompletedEvent
import org.cyridex.aiart.analytics.providers.IAppsFlyerKeyProvider
import org.cyridex.aiart.analytics.providers.IAppsflyerAnalytics.AppsflyerData
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

/**
 * AppsFlyer is set up and started only once consent collection ends; its uid and attribution then
 * reach appsflyerDataFlow.
 */
internal class AppsflyerImpl(
    private val app: Application,
    private val keyProvider: IAppsFlyerKeyProvider,
) : IAnalytics.IAppsflyer {

    /**
     * Stays null until start() or the first conversion callback sets a value.
     */
    private val _appsflyerDataFlow = MutableStateFlow<AppsflyerData?>(null)
    override val appsflyerDataFlow = _appsflyerDataFlow.asStateFlow()

    private val conversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            // Replaces the whole value, using the callback's map, which may be null, as the
            // attribution.
            _appsflyerDataFlow.value = AppsflyerData(AppsFlyerInstance().getAppsFlyerUID(app), data)
        }

        override fun onConversionDataFail(error: String?) {
            logE("conversion data: $error")
        }

        // App-open attribution is dropped; only conversion data reaches the flow.
        override fun onAppOpenAttribution(data: MutableMap<String, String>?) = Unit

        override fun onAttributionFailure(error: String?) {
            logE("attribution: $error")
        }
    }

    override val specificEventProcessors: List<ITrackerEvent.SpecificEventProcessor> = listOf(
        object : ITrackerEvent.SpecificEventProcessor {
            override val tracker = ITrackerEvent.Tracker.APPSFLYER

            override fun canHandle(event: Event) = event is BaseBannerPurchaseCompletedEvent

            override fun trackEvent(event: Event) {
                // This cast holds because canHandle admitted only
                // BaseBannerPurchaseCompletedEvent.
                event as BaseBannerPurchaseCompletedEvent
                this@AppsflyerImpl.trackEvent(AppsflyerPurchaseEvent(event, event.infoData.price))
            }
        }
    )

    /**
     * The finished and skipped consent paths differ only in which instance supplier start()
     * receives.
     */
    override fun onConsentCollectionFinished() {
        start(AppsFlyerInstance)
    }

    override fun onConsentCollectionSkip() {
        start(AppsFlyerInstanceWithNonGdprConsent)
    }

    private fun start(instance: () -> AppsFlyerLib) {
        // init and start are chained on the same SDK object, with the provider's key and the
        // conversion listener defined above.
        instance().init(keyProvider.appsFlyerKey, conversionListener, app).start(app)
        // Only the uid is refreshed and any attribution already received is kept. If the
        // conversion callback fired first, its map survives this write.
        _appsflyerDataFlow.value = AppsflyerData(AppsFlyerInstance().getAppsFlyerUID(app), _appsflyerDataFlow.value?.attribution)
    }

    override fun trackEvent(event: Event) {
        logD("${event.name} ${event.params}")
        // The event is logged at debug level first, then its params map goes to logEvent
        // unchanged.
        AppsFlyerInstance().logEvent(app, event.name, event.params)
    }
}
