/*
 * Each alarm request writes a task and then arms an RTC wakeup alarm. The type's ordinal serves as
 * both the task id and the PendingIntent request code, and FLAG_UPDATE_CURRENT refreshes the
 * extras of a matching intent. restoreAlarms re-arms the stored active tasks. The analytics
 * methods read ended tasks and mark them reported. Set and cancel calls return before the io scope
 * has done the work.
 */
package org.cyridex.aiart.interactors.interactors

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kotlinx.coroutines.launch
import org.cyridex.aiart.app.providers.INotificationProvider
import org.cyridex.aiart.app.receivers.NotificationAlarmReceiver
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.notification.NotificationAlarmTask
import org.cyridex.aiart.models.notification.NotificationType
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository

/**
 * Reminder tasks kept in Room and scheduled with the system's alarms; NotificationAlarmReceiver posts
 * each one when its alarm fires. One task per type: setting a type again moves its reminder.
 */
class NotificationAlarmInteractor(
    private val context: Context,
    private val notificationAlarmTaskRepository: INotificationAlarmTaskRepository,
    private val scopesProvider: IScopesInteractorsProvider,
) : INotificationAlarmInteractor {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun restoreAlarms() {
        // The repository selects active tasks against the current wall-clock time. Each one is
        // armed at its stored startTime and is not delayed again.
        scopesProvider.io.launch {
            notificationAlarmTaskRepository.getActiveTasks(System.currentTimeMillis()).forEach(::schedule)
        }
    }

    override fun setDailyFreeGenerationAlarms() = setAlarm(NotificationType.DAILY_FREE_GENERATION_REGULAR, DAY_MS)

    override fun cancelDailyFreeGenerationAlarms() {
        scopesProvider.io.launch {
            // Both daily types are cleared, though only the regular one is set here. cancel finds
            // each alarm because pendingIntent rebuilds an equal intent with the same request
            // code.
            listOf(NotificationType.DAILY_FREE_GENERATION_REGULAR, NotificationType.DAILY_FREE_GENERATION_ADDED).forEach {
                alarmManager.cancel(pendingIntent(it))
                notificationAlarmTaskRepository.deleteTask(it.ordinal)
            }
        }
    }

    override fun setAvatarsCompleted() = setAlarm(NotificationType.AVATARS_COMPLETED, AVATARS_COMPLETED_MS)

    override fun setMoreAvatarPack() = setAlarm(NotificationType.MORE_AVATAR_PACK, DAY_MS)

    /**
     * The delay counts from when the coroutine runs. For example, MORE_AVATAR_PACK set at time t
     * gets startTime and endTime of t + 86,400,000 ms, while interval and window length stay zero.
     */
    private fun setAlarm(type: NotificationType, delay: Long) {
        scopesProvider.io.launch {
            val now = System.currentTimeMillis()
            val task = NotificationAlarmTask(
                notificationId = type.ordinal,
                createTime = now,
                startTime = now + delay,
                interval = 0L,
                windowLength = 0L,
                endTime = now + delay,
                notificationType = type,
            )
            // The task is stored before the alarm is armed, so a later restore finds it even if
            // the process ends in between.
            notificationAlarmTaskRepository.insertTask(task)
            schedule(task)
        }
    }

    private fun schedule(task: NotificationAlarmTask) {
        // set is inexact on recent Android versions, so the broadcast may arrive after startTime.
        alarmManager.set(AlarmManager.RTC_WAKEUP, task.startTime, pendingIntent(task.notificationType))
    }

    private fun pendingIntent(type: NotificationType): PendingIntent = PendingIntent.getBroadcast(
        context,
        type.ordinal,
        Intent(context, NotificationAlarmReceiver::class.java)
            .putExtra(INotificationProvider.KEY_NOTIFICATION_TYPE, type as Parcelable),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    /** Tasks whose reminder ended within the last interval and were not reported yet. */
    override suspend fun getCompletedTasksForAnalytics(interval: Long): List<NotificationAlarmTask> {
        // With an interval of 3,600,000, a task that ended 10 minutes ago is returned, while one
        // that ended two hours ago is dropped even if it was never reported.
        val nowTime = System.currentTimeMillis()
        return notificationAlarmTaskRepository.getCompletedTasks(nowTime)
            .filter { !it.isSentToAnalytics && nowTime - it.endTime <= interval }
    }

    override suspend fun markTasksAsSentToAnalytics(tasks: List<NotificationAlarmTask>) {
        // Tasks are marked by re-inserting changed copies of them.
        notificationAlarmTaskRepository.insertTasks(tasks.map { it.copy(isSentToAnalytics = true) })
    }

    private companion object {
        const val DAY_MS = 24 * 60 * 60 * 1000L
        const val AVATARS_COMPLETED_MS = 30 * 60 * 1000L
    }
}
