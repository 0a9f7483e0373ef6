/*
 * Routes two initialization signals into one caller-supplied callback: AppLovin SDK readiness and
 * a Google Play services task success.
 */
package ads.init

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.OnSuccessListener
import logging.AppLogger
import org.cyridex.aiart.analytics.providers.impl.GoogleFirebaseImpl

class AdInitListener(val callback: (Any?) -> Unit) :
    AppLovinSdk.SdkInitializationListener,
    OnSuccessListener<Any?> {

    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
        AppLogger.instance.log()
        // The ApplovinInitialized marker is passed instead of config, so the callback never
        // receives the SDK configuration.
        callback(ApplovinInitialized)
    }

    override fun onSuccess(t: Any?) {
        GoogleFirebaseImpl.handleSuccess(callback, t)
    }
}
