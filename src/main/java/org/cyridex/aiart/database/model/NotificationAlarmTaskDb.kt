package org.cyridex.aiart.database.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = NotificationAlarmTaskDb.TABLE_NAME)
@Immutable
data class NotificationAlarmTaskDb(
    @PrimaryKey
    val notificationId: Int,

    val createTime:       Long,
    val startTime:        Long,
    val interval:         Long,
    val windowLength:     Long,
    val endTime:          Long,
    val notificationType: NotificationType,
    val isSentToAnalytics: Boolean = false,
) {
    enum class NotificationType {
        DAILY_FREE_GENERATION_REGULAR,
        DAILY_FREE_GENERATION_ADDED,
        AVATARS_COMPLETED,
        MORE_AVATAR_PACK,
        UNKNOWN;

        companion object {
            /**
             * Looks entries up by name, so an unknown string gives null, not UNKNOWN.
             */
            fun fromString(value: String) = entries.associateBy { it.name }[value]
        }
    }

    companion object {
        const val TABLE_NAME = "NotificationAlarmTaskDb"
    }
}
