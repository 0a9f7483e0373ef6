/*
 * Publishes whether the avatar service is available through a StateFlow that starts at false. Each
 * refresh cancels the previous job and launches a new one on the IO scope. That job returns early
 * if the last completed check was under a minute ago; otherwise it queries the repository, records
 * the time and publishes the result.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import java.time.LocalTime

class AvatarsServiceAvailableInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val avatarsRepository: IAvatarsPackRepository,
    private val dateRepository: IDateRepository,
) : IAvatarsServiceAvailableInteractor {

    private val _isServiceAvailableState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isServiceAvailableState: StateFlow<Boolean> = _isServiceAvailableState.asStateFlow()

    private var jobIsServiceAvailable: Job? = null

    // чтобы не перегружать сервис запросами и они не летели один за одним
    // обновляем информацию не чаще чем раз в 1 минуту
    private var dateLastUpdate: LocalTime? = null

    override fun doUpdateAvatarServiceIsAvailable() {
        jobIsServiceAvailable?.cancel()
        jobIsServiceAvailable = scopesProvider.io.launch {
            dateLastUpdate?.let { lastUpdate ->
                val currentTime = dateRepository.getCurrentTime()
                // Subtracting nanos of day gives the elapsed time, wrapping past midnight: last
                // 10:00:30 and now 10:01:10 give 00:00:40, and 40 / 60 = 0 is below 1, so the job
                // returns; at 10:01:40 it gives 70 / 60 = 1 and the check proceeds.
                val diffBetweenFirstRequestAndNow = currentTime.minusNanos(lastUpdate.toNanoOfDay())
                if (diffBetweenFirstRequestAndNow.toSecondOfDay() / 60 < DIFF_TIME_BETWEEN_REQUESTS_MINUTE) return@launch
            }

            val isAvailable = avatarsRepository.avatarServiceIsAvailable()
            dateLastUpdate = dateRepository.getCurrentTime()
            _isServiceAvailableState.value = isAvailable
        }
    }

    companion object {
        private const val DIFF_TIME_BETWEEN_REQUESTS_MINUTE = 1
    }

}
