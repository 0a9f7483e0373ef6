/*
 * Turns an alarm broadcast into a posted notification by reading the NotificationType extra and
 * calling the matching NotificationProvider method. The provider comes from Koin through a lazy
 * inject, so it is resolved on the first onReceive.
 */
package org.cyridex.aiart.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import org.cyridex.aiart.app.providers.INotificationProvider
import org.cyridex.aiart.models.notification.NotificationType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Fired by the alarms NotificationAlarmInteractor schedules: posts the reminder its type names.
 * After a reboot its boot broadcast starts the app, whose start restores the alarms.
 */
class NotificationAlarmReceiver : BroadcastReceiver(), KoinComponent {

    private val notificationProvider: INotificationProvider by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // API 33 added the typed getParcelableExtra overload; older versions need the deprecated
        // untyped one, whose result is inferred as NotificationType?.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(INotificationProvider.KEY_NOTIFICATION_TYPE, NotificationType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(INotificationProvider.KEY_NOTIFICATION_TYPE)
        }
        when (type) {
            NotificationType.DAILY_FREE_GENERATION_REGULAR -> notificationProvider.sendNotificationDailyFreeGenerationRegular()
            NotificationType.DAILY_FREE_GENERATION_ADDED -> notificationProvider.sendNotificationDailyFreeGenerationAdded()
            NotificationType.AVATARS_COMPLETED -> notificationProvider.sendNotificationAvatarsCompleted()
            NotificationType.MORE_AVATAR_PACK -> notificationProvider.sendNotificationMoreAvatarPack()
            // A missing extra yields null, and the broadcast is then ignored.
            null -> Unit
        }
    }
}
