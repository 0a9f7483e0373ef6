/*
 * Forwards alarm-task queries and changes to a local task data source. It forwards the
 * "notification permission shown" flag to a separate prefs data source. No results are filtered,
 * cached or changed on the way.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.notification_alarm_task.INotificationAlarmTaskLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.INotificationsPrefsLocalDataSource
import org.cyridex.aiart.models.notification.NotificationAlarmTask
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository

class NotificationAlarmTaskRepositoryImpl(
    private val notificationAlarmTaskLocalDataSource: INotificationAlarmTaskLocalDataSource,
    private val notificationsPrefsLocalDataSource: INotificationsPrefsLocalDataSource,
) : INotificationAlarmTaskRepository {
    /**
     * nowTime is passed through unchanged, and the local data source decides which tasks count as
     * active at that time.
     */
    override suspend fun getActiveTasks(nowTime: Long): List<NotificationAlarmTask> {
        return notificationAlarmTaskLocalDataSource.getActiveTasks(nowTime)
    }

    override suspend fun getAllTasks(): List<NotificationAlarmTask> {
        return notificationAlarmTaskLocalDataSource.getAllTasks()
    }

    /**
     * Uses the same nowTime contract as getActiveTasks, and which tasks count as completed is
     * decided by the data source.
     */
    override suspend fun getCompletedTasks(nowTime: Long): List<NotificationAlarmTask> {
        return notificationAlarmTaskLocalDataSource.getCompletedTasks(nowTime)
    }

    override suspend fun insertTask(task: NotificationAlarmTask) {
        notificationAlarmTaskLocalDataSource.insertTask(task)
    }

    override suspend fun insertTasks(tasks: List<NotificationAlarmTask>) {
        notificationAlarmTaskLocalDataSource.insertTasks(tasks)
    }

    /**
     * Tasks are addressed by their notification id, not by the task object.
     */
    override suspend fun deleteTask(notificationId: Int) {
        notificationAlarmTaskLocalDataSource.deleteTask(notificationId)
    }

    /**
     * This flag lives in prefs rather than in the task store, so clearing tasks leaves it
     * untouched.
     */
    override suspend fun isNotificationPermissionWasShown(): Boolean {
        return notificationsPrefsLocalDataSource.isNotificationPermissionWasShown()
    }

    override suspend fun setNotificationPermissionShown(enable: Boolean) {
        notificationsPrefsLocalDataSource.setNotificationPermissionShown(enable)
    }
}
