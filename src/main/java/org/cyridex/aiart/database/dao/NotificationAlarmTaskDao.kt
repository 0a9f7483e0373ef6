/*
 * Declares storage for notification alarm tasks: single and batch inserts, deletion by
 * notification id, and reads of all tasks or of those filtered by an end-time or a start-time
 * bound.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.NotificationAlarmTaskDb

@Dao
abstract class NotificationAlarmTaskDao {

    abstract suspend fun delete(notificationId: Int)

    abstract fun insert(task: NotificationAlarmTaskDb)

    abstract fun insert(taskList: List<NotificationAlarmTaskDb>)

    abstract fun getActiveTasks(endTimeFrom: Long): List<NotificationAlarmTaskDb>

    abstract fun getAllTasks(): List<NotificationAlarmTaskDb>

    abstract fun getCompletedTasks(startTimeTo: Long): List<NotificationAlarmTaskDb>
}
