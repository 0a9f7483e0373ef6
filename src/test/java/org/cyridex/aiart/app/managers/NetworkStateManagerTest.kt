/*
 * Gives Robolectric's active network the internet capability. Then checks that the network-state
 * manager still reports UNAVAILABLE until startNetworkStateUpdates is called, and AVAILABLE right
 * after that call.
 */
package org.cyridex.aiart.app.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkStateManagerTest {

    @Test
    fun stateIsAvailableOnlyAfterStartOnNetworkWithInternet() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are set before the manager starts, because the value is read right
        // after the start call without advancing any looper.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val manager = GlobalContext.get().get<INetworkStateRepositoryManager>()
        // UNAVAILABLE holds here even though the network already has internet, so creating the
        // manager alone does not set the state.
        assertEquals(NetworkState.UNAVAILABLE, manager.networkStateUpdates.value)

        manager.startNetworkStateUpdates()

        assertEquals(NetworkState.AVAILABLE, manager.networkStateUpdates.value)
    }
}
