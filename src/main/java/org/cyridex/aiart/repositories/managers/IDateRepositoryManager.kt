/*
 * Contract for a date and time state flow whose updates callers start and stop explicitly.
 */
package org.cyridex.aiart.repositories.managers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.DateState

interface IDateRepositoryManager {
    val dateStateUpdates: StateFlow<DateState>

    fun startDateStateUpdates()

    fun stopDateStateUpdates()
}
