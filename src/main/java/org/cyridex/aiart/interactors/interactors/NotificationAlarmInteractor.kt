package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.models.notification.NotificationAlarmTask
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository

/**
 * Reminder tasks kept in Room. Scheduling them with the system's alarms needs the alarm receiver,
 * which is not part of the app yet, so the set/restore calls schedule nothing.
 */
class NotificationAlarmInteractor(
    private val notificationAlarmTaskRepository: INotificationAlarmTaskRepository,
) : INotificationAlarmInteractor {

    override fun restoreAlarms() = Unit

    override fun setDailyFreeGenerationAlarms() = Unit

    override fun cancelDailyFreeGenerationAlarms() = Unit

    override fun setAvatarsCompleted() = Unit

    override fun setMoreAvatarPack() = Unit

    /** Tasks whose reminder ended within the last interval and were not reported yet. */
    override suspend fun getCompletedTasksForAnalytics(interval: Long): List<NotificationAlarmTask> {
        val nowTime = System.currentTimeMillis()
        return notificationAlarmTaskRepository.getCompletedTasks(nowTime)
            .filter { !it.isSentToAnalytics && nowTime - it.endTime <= interval }
    }

    override suspend fun markTasksAsSentToAnalytics(tasks: List<NotificationAlarmTask>) {
        notificationAlarmTaskRepository.insertTasks(tasks.map { it.copy(isSentToAnalytics = true) })
    }
}
