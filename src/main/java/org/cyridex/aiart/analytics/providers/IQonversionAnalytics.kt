/*
 * Declares the Qonversion contract as an automatic tracker, with a nullable id state flow,
 * AppsFlyer and Firebase identity links, and purchase sync.
 */
package org.cyridex.aiart.analytics.providers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.analytics.trackers.ITrackerAutomatic

interface IQonversionAnalytics : ITrackerAutomatic {
    val qonversionIdState: StateFlow<String?>

    fun setAttributionDataAppsFlyer(attributionData: Map<String, Any>)
    fun setPropertyAppsFlyerId(id: String)
    fun setPropertyFirebaseAppInstanceId(id: String)
    fun syncPurchases()
}
