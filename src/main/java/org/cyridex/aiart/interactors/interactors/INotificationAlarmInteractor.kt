/*
 * Declares scheduling and cancelling of notification alarms, plus two suspend calls that read
 * completed tasks and mark a list of them as sent.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.models.notification.NotificationAlarmTask

interface INotificationAlarmInteractor {
    fun restoreAlarms()
    fun setDailyFreeGenerationAlarms()
    fun cancelDailyFreeGenerationAlarms()
    fun setAvatarsCompleted()
    fun setMoreAvatarPack()

    /**
     * The default interval works out to 30 * 60 * 1000 = 1,800,000.
     */
    suspend fun getCompletedTasksForAnalytics(interval: Long = 30 * 60 * 1000L): List<NotificationAlarmTask>
    suspend fun markTasksAsSentToAnalytics(tasks: List<NotificationAlarmTask>)
}
