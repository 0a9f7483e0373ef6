/*
 * Reads the three SDK keys from string resources once, when the object is built, and reports debug
 * mode as off. Koin shares this one object across four interfaces.
 */
package org.cyridex.aiart.analytics.providers.impl

import android.content.Context
import ai.generated.art.maker.image.picture.photo.generator.painting.R
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.providers.IAmplitudeKeyProvider
import org.cyridex.aiart.analytics.providers.IAppsFlyerKeyProvider
import org.cyridex.aiart.analytics.providers.IQonversionKeyProvider

/** Keys from res/values/analytics_strings.xml; a release build, so not in debug mode. */
internal class AnalyticsKeysProvider(context: Context) :
    IAmplitudeKeyProvider,
    IAppsFlyerKeyProvider,
    IQonversionKeyProvider,
    IAnalytics.IDebugModeProvider {

    override val amplitudeKey: String = context.getString(R.string.amplitude_key)
    override val appsFlyerKey: String = context.getString(R.string.appsflyer_key)
    override val qonversionKey: String = context.getString(R.string.qonversion_key)

    /**
     * A constant false; no build flag or setting is read.
     */
    override fun isDebug() = false
}
