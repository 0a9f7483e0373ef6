/*
 * Holds a lambda that returns the shared AppsFlyer library instance on each call.
 */
package org.cyridex.aiart.analytics.providers.impl

import com.appsflyer.AppsFlyerLib

internal val AppsFlyerInstance: () -> AppsFlyerLib = { AppsFlyerLib.getInstance() }
