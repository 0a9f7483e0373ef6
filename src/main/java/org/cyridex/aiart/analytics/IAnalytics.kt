package org.cyridex.aiart.analytics

import org.cyridex.aiart.analytics.providers.IQonversionAnalytics

interface IAnalytics {

    interface IQonversion : IQonversionAnalytics

    interface IDebugModeProvider {
        fun isDebug(): Boolean
    }
}
