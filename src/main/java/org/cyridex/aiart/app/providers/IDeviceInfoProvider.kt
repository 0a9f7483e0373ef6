/*
 * Declares device facts (country codes, day/night mode, screen size in dp), a stream of display
 * rotation values and a suspend call that yields a DeviceInfo.
 */
package org.cyridex.aiart.app.providers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.DayNightMode
import org.cyridex.aiart.models.DeviceInfo

interface IDeviceInfoProvider {

    val localeCountryCode: String

    /**
     * Unlike the locale code, this one is nullable.
     */
    val cellularCountryCode: String?

    val dayNightMode: DayNightMode

    val screenWidthDp: Int

    val screenHeightDp: Int

    /**
     * A StateFlow always holds a current value, so a new collector receives the latest rotation at
     * once.
     */
    val displayRotationUpdates: StateFlow<Int>

    suspend fun getDeviceInfo(): DeviceInfo
}
