/*
 * Builds and posts one notification per reminder type on a shared channel. Each public method
 * names a type and a text resource. send then creates the channel, builds a launch intent carrying
 * the type, wraps it in a PendingIntent and posts it. The type's ordinal serves as both the
 * request code and the notification id, so different types never overwrite each other.
 */
package org.cyridex.aiart.app.providers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import ai.generated.art.maker.image.picture.photo.generator.painting.R
import org.cyridex.aiart.models.notification.NotificationType

/**
 * Posts the app's reminders; tapping one opens the app with the type under KEY_NOTIFICATION_TYPE.
 */
class NotificationProvider(private val context: Context) : INotificationProvider {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun sendNotificationDailyFreeGenerationRegular() =
        send(NotificationType.DAILY_FREE_GENERATION_REGULAR, R.string.notification_daily_free_generation_regular)

    override fun sendNotificationDailyFreeGenerationAdded() =
        send(NotificationType.DAILY_FREE_GENERATION_ADDED, R.string.notification_daily_free_generation_added)

    override fun sendNotificationAvatarsCompleted() =
        send(NotificationType.AVATARS_COMPLETED, R.string.notification_avatars_completed)

    override fun sendNotificationMoreAvatarPack() =
        send(NotificationType.MORE_AVATAR_PACK, R.string.notification_more_avatar_pack)

    override fun cancelNotifications() {
        notificationManager.cancelAll()
    }

    /**
     * Registering an existing channel id again does not reset the user's settings for that
     * channel, so this can run on every send.
     */
    private fun send(type: NotificationType, textRes: Int) {
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // Null when the package has no launch activity; the notification is then posted without a
        // content intent.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra(INotificationProvider.KEY_NOTIFICATION_TYPE, type as android.os.Parcelable)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(textRes))
            .setAutoCancel(true)
            .setContentIntent(
                intent?.let { PendingIntent.getActivity(context, type.ordinal, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
            )
            .build()
        // Using the same id for a type means a new reminder of that type replaces the one already
        // shown.
        notificationManager.notify(type.ordinal, notification)
    }

    private companion object {
        const val CHANNEL_ID = "reminders"
    }
}
