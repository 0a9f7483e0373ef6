/*
 * Polls the repository clock every 100 ms, then emits true once the current time is no longer
 * before the deadline, at once if it already is.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.repositories.api.IDateRepository
import java.time.LocalTime

suspend fun FlowCollector<Boolean>.emitWhenDeadLinePassed(
  deadLineTime: LocalTime,
  dateRepository: IDateRepository,
) {
  while (deadLineTime.isAfter(dateRepository.getCurrentTime())) {
    delay(100)
  }
  emit(true)
}
