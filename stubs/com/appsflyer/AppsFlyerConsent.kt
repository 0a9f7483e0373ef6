// Stand-in for the AppsFlyer SDK's consent data (see AppsFlyerLib.kt).
package com.appsflyer

class AppsFlyerConsent private constructor(val isUserSubjectToGDPR: Boolean) {

    companion object {
        @JvmStatic
        fun forNonGDPRUser() = AppsFlyerConsent(isUserSubjectToGDPR = false)
    }
}
