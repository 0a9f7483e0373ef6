/*
 * Gives the banner the network state as a StateFlow that always has a current value.
 */
package org.cyridex.aiart.html.banner.managers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.NetworkState

interface INetworkStateHtmlBannerManager {

    val networkStateUpdates: StateFlow<NetworkState>
}
