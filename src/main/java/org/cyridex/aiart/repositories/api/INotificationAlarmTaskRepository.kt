/*
 * Declares storage for notification alarm tasks, plus a flag recording whether the notification
 * permission prompt was shown.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.notification.NotificationAlarmTask

interface INotificationAlarmTaskRepository {
    suspend fun isNotificationPermissionWasShown(): Boolean
    suspend fun setNotificationPermissionShown(enable: Boolean)
    suspend fun insertTasks(tasks: List<NotificationAlarmTask>)
    suspend fun insertTask(task: NotificationAlarmTask)
    suspend fun deleteTask(notificationId: Int)
    /**
     * The active and completed queries both take the reference time from the caller as nowTime,
     * rather than having no time argument.
     */
    suspend fun getActiveTasks(nowTime: Long): List<NotificationAlarmTask>
    suspend fun getCompletedTasks(nowTime: Long): List<NotificationAlarmTask>
    suspend fun getAllTasks(): List<NotificationAlarmTask>
}
