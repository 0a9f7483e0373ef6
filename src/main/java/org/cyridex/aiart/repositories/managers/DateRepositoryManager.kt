/*
 * Runs one coroutine on the default scope that writes the current date, time and system zone into
 * a state flow every second. Start does nothing while that coroutine is active, and stop cancels
 * it.
 */
package org.cyridex.aiart.repositories.managers

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.models.DateState
import org.cyridex.aiart.repositories.providers.IScopesRepositoryProvider
import java.time.ZoneId

/**
 * Publishes the device date and time once a second between start and stop; Unavailable before the
 * first start.
 */
class DateRepositoryManager(
    private val dateLocalDataSource: IDateLocalDataSource,
    private val scopesProvider: IScopesRepositoryProvider,
) : IDateRepositoryManager {

    private val _dateStateUpdates = MutableStateFlow<DateState>(DateState.Unavailable)
    override val dateStateUpdates: StateFlow<DateState> = _dateStateUpdates.asStateFlow()

    private var updatesJob: Job? = null

    override fun startDateStateUpdates() {
        // A repeated start while the loop runs is ignored, so only one loop ever writes the flow.
        if (updatesJob?.isActive == true) return
        updatesJob = scopesProvider.default.launch {
            while (isActive) {
                // The zone is read on every tick, so a change of the device time zone shows up
                // within a second.
                _dateStateUpdates.value = DateState.AvailableDate(
                    date = dateLocalDataSource.getCurrentDate(),
                    time = dateLocalDataSource.getCurrentTime(),
                    zone = ZoneId.systemDefault(),
                )
                // The delay starts after the write, so ticks fall slightly more than a second
                // apart.
                delay(UPDATE_PERIOD_MS)
            }
        }
    }

    override fun stopDateStateUpdates() {
        // After stop, the flow keeps its last value rather than returning to Unavailable.
        updatesJob?.cancel()
        updatesJob = null
    }

    companion object {
        private const val UPDATE_PERIOD_MS = 1000L
    }
}
