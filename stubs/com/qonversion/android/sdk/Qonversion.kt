// Stand-in for the Qonversion SDK (billing/analytics service, not served): a local user id, attribution and properties kept in memory, no purchases.
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QAttributionProvider
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import java.util.UUID

class Qonversion private constructor(config: QonversionConfig) {

    private val prefs = config.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * These values are kept only in memory, whereas Qonversion sends attribution and user
     * properties to its servers.
     */
    val attributions = mutableMapOf<QAttributionProvider, Map<String, Any>>()
    val userProperties = mutableMapOf<QUserPropertyKey, String>()

    private val qonversionId: String
        get() = prefs.getString(KEY_USER_ID, null)
            ?: ("QON_" + UUID.randomUUID().toString().replace("-", "")).also {
                prefs.edit().putString(KEY_USER_ID, it).apply()
            }

    /**
     * Qonversion asks its servers and answers later, but here the callback runs at once with the
     * stored id.
     */
    fun userInfo(callback: QonversionUserCallback) {
        callback.onSuccess(QUser(qonversionId))
    }

    fun attribution(data: Map<String, Any>, provider: QAttributionProvider) {
        attributions[provider] = data
    }

    fun setUserProperty(key: QUserPropertyKey, value: String) {
        userProperties[key] = value
    }

    /** The stand-in store holds no purchases, so there is nothing to sync and the user stays unpaid. */
    fun syncPurchases() = Unit

    companion object {
        private const val PREFS_NAME = "qonversion_stand_in"
        private const val KEY_USER_ID = "qonversion_id"
        private var sharedInstance: Qonversion? = null

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion =
            Qonversion(config).also { sharedInstance = it }

        @JvmStatic
        fun getSharedInstance(): Qonversion =
            checkNotNull(sharedInstance) { "Qonversion has not been initialized" }
    }
}
