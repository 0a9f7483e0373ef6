/*
 * Gathers the analytics contracts: one nested interface per backend, each extending its provider
 * interface, plus a debug-mode query that AnalyticsKeysProvider answers in the Koin module.
 */
package org.cyridex.aiart.analytics

import org.cyridex.aiart.analytics.providers.IAmplitudeAnalytics
import org.cyridex.aiart.analytics.providers.IAppsflyerAnalytics
import org.cyridex.aiart.analytics.providers.IGoogleFirebaseAnalytics
import org.cyridex.aiart.analytics.providers.IQonversionAnalytics

interface IAnalytics {

    interface IAmplitude : IAmplitudeAnalytics

    interface IAppsflyer : IAppsflyerAnalytics

    interface IGoogleFirebase : IGoogleFirebaseAnalytics

    interface IQonversion : IQonversionAnalytics

    interface IDebugModeProvider {
        fun isDebug(): Boolean
    }
}
