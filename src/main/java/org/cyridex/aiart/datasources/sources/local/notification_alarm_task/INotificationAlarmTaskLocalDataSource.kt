package org.cyridex.aiart.datasources.sources.local.notification_alarm_task

import org.cyridex.aiart.models.notification.NotificationAlarmTask

interface INotificationAlarmTaskLocalDataSource {
    /** Tasks that have not ended at nowTime. */
    suspend fun getActiveTasks(nowTime: Long): List<NotificationAlarmTask>

    suspend fun getAllTasks(): List<NotificationAlarmTask>

    /** Tasks that have started by nowTime. */
    suspend fun getCompletedTasks(nowTime: Long): List<NotificationAlarmTask>

    suspend fun insertTask(task: NotificationAlarmTask)

    suspend fun insertTasks(tasks: List<NotificationAlarmTask>)

    suspend fun deleteTask(notificationId: Int)
}
