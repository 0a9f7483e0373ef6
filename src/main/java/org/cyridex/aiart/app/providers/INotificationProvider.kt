/*
 * Declares calls that send notifications about daily free generations and avatar packs, plus one
 * that cancels notifications.
 */
package org.cyridex.aiart.app.providers

interface INotificationProvider {

    fun sendNotificationDailyFreeGenerationRegular()

    fun sendNotificationDailyFreeGenerationAdded()

    fun sendNotificationAvatarsCompleted()

    fun sendNotificationMoreAvatarPack()

    fun cancelNotifications()

    companion object {

        // The value equals the constant's own name, and the companion makes it reachable through
        // the interface name.
        const val KEY_NOTIFICATION_TYPE: String = "KEY_NOTIFICATION_TYPE"
    }
}
