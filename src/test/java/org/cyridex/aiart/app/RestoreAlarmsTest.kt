/*
 * Stores a reminder task through the repository, calls restoreAlarms on the notification
 * interactor, then polls Robolectric's shadow AlarmManager until an alarm appears at the task's
 * start time. The insert must finish before restoreAlarms runs, which is why it sits in
 * runBlocking. Scheduling may finish asynchronously, so the loop advances the main looper and
 * sleeps between checks. After ten seconds it fails and lists the trigger times it did see.
 */
package org.cyridex.aiart.app

import android.app.AlarmManager
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.models.notification.NotificationAlarmTask
import org.cyridex.aiart.models.notification.NotificationType
import org.cyridex.aiart.repositories.api.INotificationAlarmTaskRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A reminder kept in Room is scheduled again by restoreAlarms, which the app runs at its start (after a reboot). */
@RunWith(RobolectricTestRunner::class)
class RestoreAlarmsTest {

    @Test
    fun appStartSchedulesStoredReminder() {
        val app = RuntimeEnvironment.getApplication()
        // Adding one hour (3,600,000 ms) keeps the start time in the future. The same value is
        // passed as the task's time fields and is the expected trigger time.
        val startTime = System.currentTimeMillis() + 60 * 60 * 1000L
        runBlocking {
            GlobalContext.get().get<INotificationAlarmTaskRepository>().insertTask(
                NotificationAlarmTask(
                    NotificationType.MORE_AVATAR_PACK.ordinal, 0L, startTime, 0L, 0L, startTime, NotificationType.MORE_AVATAR_PACK,
                ),
            )
        }
        GlobalContext.get().get<INotificationAlarmInteractor>().restoreAlarms()

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val end = System.currentTimeMillis() + 10_000
        // Matching the exact trigger time tells this task's alarm apart from any other alarm the
        // app schedules at start.
        while (alarms.scheduledAlarms.none { it.triggerAtTime == startTime }) {
            check(System.currentTimeMillis() < end) { "no alarm at $startTime: ${alarms.scheduledAlarms.map { it.triggerAtTime }}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
