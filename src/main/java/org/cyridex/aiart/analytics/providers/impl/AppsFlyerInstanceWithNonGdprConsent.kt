/*
 * Holds a lambda that sets non-GDPR consent data on the shared AppsFlyer instance each time it is
 * called, then returns that instance.
 */
package org.cyridex.aiart.analytics.providers.impl

import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib

internal val AppsFlyerInstanceWithNonGdprConsent: () -> AppsFlyerLib = {
    AppsFlyerLib.getInstance().apply {
        setConsentData(AppsFlyerConsent.forNonGDPRUser())
    }
}
