// Stand-in for the AppsFlyer SDK (attribution service; the served SDK needs its licence-check library, not served at this version, and fails under Robolectric): a local uid, organic attribution, events kept in memory.
package com.appsflyer

import android.content.Context
import java.util.UUID

class AppsFlyerLib private constructor() {

    private var devKey: String? = null
    private var conversionListener: AppsFlyerConversionListener? = null
    var consent: AppsFlyerConsent? = null
        private set
    var isStarted = false
        private set
    val loggedEvents = mutableListOf<Pair<String, Map<String, Any>?>>()

    fun init(key: String, conversionDataListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        conversionListener = conversionDataListener
        return this
    }

    /**
     * The AppsFlyer SDK gets conversion data from its servers and delivers it later, but this
     * reports one fixed organic result at once.
     */
    fun start(context: Context) {
        if (devKey == null) return
        isStarted = true
        conversionListener?.onConversionDataSuccess(mutableMapOf("af_status" to "Organic", "is_first_launch" to true))
    }

    fun setConsentData(consent: AppsFlyerConsent) {
        this.consent = consent
    }

    fun getAppsFlyerUID(context: Context): String {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return prefs.getString("uid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("uid", it).apply() }
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        if (isStarted) loggedEvents += eventName to eventValues
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
