/*
 * Exposes screen height and width in dp and a suspending lookup of device information.
 */
package org.cyridex.aiart.interactors.providers

import org.cyridex.aiart.models.DeviceInfo

interface IDeviceInfoInteractorsProvider {
    val screenHeightDp: Int
    val screenWidthDp: Int
    suspend fun getDeviceInfo(): DeviceInfo
}
