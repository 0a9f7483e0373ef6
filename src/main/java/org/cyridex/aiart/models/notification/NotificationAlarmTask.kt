package org.cyridex.aiart.models.notification

/** A scheduled reminder: times are epoch milliseconds. */
data class NotificationAlarmTask(
    val notificationId: Int,
    val createTime: Long,
    val startTime: Long,
    val interval: Long,
    val windowLength: Long,
    val endTime: Long,
    val notificationType: NotificationType,
    val isSentToAnalytics: Boolean = false,
)
