/*
 * Contract exposing the current app state as a state flow for observers.
 */
package org.cyridex.aiart.repositories.managers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.AppState

interface IAppStateRepositoryManager {

    val appStateUpdates: StateFlow<AppState>
}
