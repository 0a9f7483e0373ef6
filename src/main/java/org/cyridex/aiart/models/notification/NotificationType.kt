/*
 * Parcelable kinds of scheduled notification, as carried in NotificationAlarmTask.
 */
package org.cyridex.aiart.models.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class NotificationType : Parcelable {
    DAILY_FREE_GENERATION_REGULAR,
    DAILY_FREE_GENERATION_ADDED,
    AVATARS_COMPLETED,
    MORE_AVATAR_PACK,
}
