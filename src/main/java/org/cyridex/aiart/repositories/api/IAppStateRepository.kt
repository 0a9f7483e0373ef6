package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.models.NetworkState

/**
 * Exposes process lifecycle and connectivity as StateFlows, so collectors always get the current
 * value first.
 */
interface IAppStateRepository {
    /**
     * Flow, который испускает изменения состояния приложения (entered background, will enter foreground, etc.)
     */
    val appStateUpdates: StateFlow<AppState>

    /**
     * Flow, который испускает изменения состояния сети
     */
    val networkStateUpdates: StateFlow<NetworkState>

    /**
     * Метод для запуска отслеживания доступности интернета
     */
    fun startNetworkStateUpdates()

    /**
     * Метод для остановки отслеживания доступности интернета
     */
    fun stopNetworkStateUpdates()
}
