/*
 * Starts the Qonversion SDK in analytics launch mode when constructed and republishes the user's
 * Qonversion id through a state flow. Construction first logs a start message. It then initializes
 * the SDK with the provider's key and a sandbox or production environment chosen by the debug
 * flag. Finally it requests user info, and the success callback fills the id flow. Every setter
 * and the purchase sync go through the SDK's shared instance, which init has already initialized
 * before any method can be called.
 */
package org.cyridex.aiart.analytics.providers.impl

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QAttributionProvider
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.providers.IQonversionKeyProvider
import timber.log.Timber

internal class QonversionImpl(
    app: Application,
    keyProvider: IQonversionKeyProvider,
    debugModeProvider: IAnalytics.IDebugModeProvider,
) : IAnalytics.IQonversion {

    /**
     * Only the user-info success callback writes this, so it stays null until that lookup
     * succeeds.
     */
    private val _qonversionIdFlow = MutableStateFlow<String?>(null)
    override val qonversionIdState = _qonversionIdFlow.asStateFlow()

    init {
        logAnalyticInit()

        val userCallback = object : QonversionUserCallback {
            override fun onSuccess(user: QUser) {
                Timber.i(user.qonversionId)
                _qonversionIdFlow.value = user.qonversionId
            }

            // A failed lookup is only logged, so qonversionIdState keeps null.
            override fun onError(error: QonversionError) {
                Timber.e(error.toString())
            }
        }

        with(Qonversion) {
            initialize(
                QonversionConfig.Builder(
                    app,
                    keyProvider.qonversionKey,
                    QLaunchMode.Analytics,
                ).apply {
                    // When the debug provider reports debug, data goes to the sandbox environment;
                    // otherwise it goes to production.
                    setEnvironment(
                        if (debugModeProvider.isDebug()) {
                            QEnvironment.Sandbox
                        } else {
                            QEnvironment.Production
                        }
                    )
                }.build()
            ).userInfo(userCallback)
        }
    }

    /**
     * Writes directly to Android Log under the AnalyticInit tag instead of Timber, which is why
     * the lint check is suppressed.
     */
    @SuppressLint("LogNotTimber")
    private fun logAnalyticInit() {
        val tagAnalytic = "AnalyticInit"
        Log.d(tagAnalytic, "Start Qonversion")
    }

    /**
     * Forwards the AppsFlyer attribution map to Qonversion, labelled with the AppsFlyer
     * attribution provider.
     */
    override fun setAttributionDataAppsFlyer(attributionData: Map<String, Any>) {
        Qonversion.getSharedInstance().attribution(
            attributionData,
            QAttributionProvider.AppsFlyer,
        )
    }

    /**
     * Stores the AppsFlyer id under Qonversion's AppsFlyerUserId property key.
     */
    override fun setPropertyAppsFlyerId(id: String) {
        Qonversion.getSharedInstance().setUserProperty(
            QUserPropertyKey.AppsFlyerUserId,
            id,
        )
    }

    /**
     * Stores the Firebase app instance id under Qonversion's FirebaseAppInstanceId property key.
     */
    override fun setPropertyFirebaseAppInstanceId(id: String) {
        Qonversion.getSharedInstance().setUserProperty(
            QUserPropertyKey.FirebaseAppInstanceId,
            id,
        )
    }

    /**
     * Starts a purchase sync on the shared SDK instance; no result comes back to the caller.
     */
    override fun syncPurchases() {
        Qonversion.getSharedInstance().syncPurchases()
    }
}
