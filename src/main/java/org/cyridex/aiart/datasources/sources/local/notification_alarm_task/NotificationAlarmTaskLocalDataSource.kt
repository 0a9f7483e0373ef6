package org.cyridex.aiart.datasources.sources.local.notification_alarm_task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.NotificationAlarmTaskDb
import org.cyridex.aiart.models.notification.NotificationAlarmTask
import org.cyridex.aiart.models.notification.NotificationType

class NotificationAlarmTaskLocalDataSource(private val database: AiArtDatabase) : INotificationAlarmTaskLocalDataSource {

    private val dao get() = database.notificationAlarmTaskDao()

    override suspend fun getActiveTasks(nowTime: Long) = io { dao.getActiveTasks(nowTime).map { it.toDomain() } }

    override suspend fun getAllTasks() = io { dao.getAllTasks().map { it.toDomain() } }

    override suspend fun getCompletedTasks(nowTime: Long) = io { dao.getCompletedTasks(nowTime).map { it.toDomain() } }

    override suspend fun insertTask(task: NotificationAlarmTask) = io { dao.insert(task.toDb()) }

    override suspend fun insertTasks(tasks: List<NotificationAlarmTask>) = io { dao.insert(tasks.map { it.toDb() }) }

    override suspend fun deleteTask(notificationId: Int) = dao.delete(notificationId)

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    private fun NotificationAlarmTaskDb.toDomain() = NotificationAlarmTask(
        notificationId = notificationId,
        createTime = createTime,
        startTime = startTime,
        interval = interval,
        windowLength = windowLength,
        endTime = endTime,
        notificationType = NotificationType.valueOf(notificationType.name),
        isSentToAnalytics = isSentToAnalytics,
    )

    private fun NotificationAlarmTask.toDb() = NotificationAlarmTaskDb(
        notificationId = notificationId,
        createTime = createTime,
        startTime = startTime,
        interval = interval,
        windowLength = windowLength,
        endTime = endTime,
        notificationType = NotificationAlarmTaskDb.NotificationType.valueOf(notificationType.name),
        isSentToAnalytics = isSentToAnalytics,
    )
}
