/*
 * Publishes whether the active network offers internet as a StateFlow that starts at UNAVAILABLE.
 * startNetworkStateUpdates registers a system callback and samples the state at once. Each later
 * onAvailable or onLost re-reads the active network rather than using the network passed in.
 * stopNetworkStateUpdates unregisters the callback, and the flow then keeps its last value. The
 * registration flag pairs the two calls, so repeated starts or stops do nothing.
 */
package org.cyridex.aiart.app.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.html.banner.managers.INetworkStateHtmlBannerManager
import org.cyridex.aiart.interactors.managers.INetworkStateManager
import org.cyridex.aiart.models.NetworkState
import timber.log.Timber

class NetworkStateManager(context: Context) :
    INetworkStateManager,
    INetworkStateHtmlBannerManager {

    private var isConnectivityCallbackRegistered = false

    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.d("onAvailable")
            checkNetworkState()
        }

        override fun onLost(network: Network) {
            Timber.d("onLost")
            checkNetworkState()
        }
    }

    private val _networkStateUpdates = MutableStateFlow(NetworkState.UNAVAILABLE)
    override val networkStateUpdates: StateFlow<NetworkState> = _networkStateUpdates.asStateFlow()

    /**
     * Only flips between the two values: if the flow already holds the matching state,
     * compareAndSet fails and nothing is emitted. For example, losing Wi-Fi while mobile data
     * stays active still reads as connected, so the flow stays AVAILABLE.
     */
    private fun checkNetworkState() {
        if (isCurrentNetworkInternetConnected()) {
            _networkStateUpdates.compareAndSet(NetworkState.UNAVAILABLE, NetworkState.AVAILABLE)
        } else {
            _networkStateUpdates.compareAndSet(NetworkState.AVAILABLE, NetworkState.UNAVAILABLE)
        }
    }

    /**
     * No active network or no capabilities both end as false through the null-safe chain.
     */
    private fun isCurrentNetworkInternetConnected(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        val hasInternet = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        return hasInternet ?: false
    }

    private fun registerNetworkCallback() {
        Timber.d("registerNetworkCallback")

        if (!isConnectivityCallbackRegistered) {
            val request = NetworkRequest.Builder().build()

            connectivityManager.registerNetworkCallback(request, connectivityCallback)

            isConnectivityCallbackRegistered = true

            // Seeds the flow right away instead of waiting for the first callback.
            checkNetworkState()
        }
    }

    private fun unregisterNetworkCallback() {
        Timber.d("unregisterNetworkCallback")

        if (isConnectivityCallbackRegistered) {
            connectivityManager.unregisterNetworkCallback(connectivityCallback)
            isConnectivityCallbackRegistered = false
        }
    }

    override fun startNetworkStateUpdates() {
        registerNetworkCallback()
    }

    override fun stopNetworkStateUpdates() {
        unregisterNetworkCallback()
    }
}
