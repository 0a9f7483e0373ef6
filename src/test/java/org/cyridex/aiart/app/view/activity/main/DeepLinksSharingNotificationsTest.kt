/*
 * Runs MainActivity under Robolectric through a chain of incoming intents and checks where its
 * navigation controller lands after each one. The chain is a selfie deep link, a link with no
 * path, a shared text, an invalid and then a valid shared image, and finally a posted reminder's
 * content intent. Onboarding and the welcome avatars are marked done first. Screens settle
 * asynchronously, so waitUntil keeps advancing the main looper until a condition holds or ten
 * seconds pass. Each step starts from the state the previous step left behind.
 */
package org.cyridex.aiart.app.view.activity.main

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.app.receivers.NotificationAlarmReceiver
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.photo.roll.ImageStateUi
import org.cyridex.aiart.presentation.features.photo.roll.crop.ImageCropFragment
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File
import java.time.Duration

/** Deep links, shares into the app and reminders reach their screens through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DeepLinksSharingNotificationsTest {

    @Test
    fun deepLinkSharesAndReminderOpenTheirScreens() {
        // An uncaught exception on the main thread, which closes the app, fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        val app = RuntimeEnvironment.getApplication()
        // Granting POST_NOTIFICATIONS lets the final step find a posted notification to open.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val koin = GlobalContext.get()
        runBlocking {
            // Both flags are stored inside runBlocking, so they are in place before the activity
            // is built.
            koin.get<IFirstLaunchRepository>().markOnboardingAsCompleted()
            koin.get<IFirstLaunchRepository>().setWelcomeAvatarsWasShown(true)
        }

        // The deep link is the launching intent itself; setPackage addresses it to this app.
        val controller = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("aiart://app/selfie")).setPackage(app.packageName),
        ).setup()
        val nav = (controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        waitFor(nav, R.id.selfie_screen)
        // A link with no path leads nowhere: the app stays on its screen.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("aiart://app")).setPackage(app.packageName))
        // Half a second of looper time gives the empty link a chance to navigate before the
        // destination is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(R.id.selfie_screen, nav.currentDestination?.id)

        // The plain-text share reaches the running activity through newIntent, with the text in
        // EXTRA_TEXT.
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a castle in clouds"))
        waitFor(nav, R.id.input_prompt_screen)
        // The prompt editor holds the shared text; closing it opens the chat with the text in its input.
        waitUntil { controller.get().findViewById<EditText>(R.id.et_prompt)?.text.toString() == "a castle in clouds" }
        // The back button is clicked directly on the prompt editor; !! fails the test if the view
        // is absent.
        controller.get().findViewById<View>(R.id.btn_back)!!.performClick()
        waitFor(nav, R.id.generation_chat_screen)
        // The shared prompt is looked up by its text on the chat screen that the back click led
        // to.
        MainScreenKit.node(controller.get(), "a castle in clouds")

        // A file that says image/png but is not an image (no bitmap from it, as on a device) is not copied, and its share
        // is ignored; the next share goes on.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val notImage = File(app.cacheDir, "not-an-image.png").apply { writeText("not an image") }
        // No wait follows this intent. The valid share is sent right after it, so reaching the
        // crop screen shows the bad share did not stop the next one.
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(notImage)))
        val image = File(app.cacheDir, "shared.png").apply {
            // A real 64x64 PNG is written so that decoding succeeds; the width of 64 is checked on
            // the crop screen.
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)))
        waitFor(nav, R.id.crop_screen)
        // The crop screen shows the shared image; its Next hands the crop to the chat.
        val crop = (controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ImageCropFragment
        // Waits for a Loaded state whose crop bitmap is 64 pixels wide, i.e. decoded from the
        // shared file.
        waitUntil { (crop.viewModel.inputImageState.value as? ImageStateUi.Loaded)?.cropParams?.bitmap?.width == 64 }
        MainScreenKit.node(controller.get(), "Next").click()
        waitFor(nav, R.id.generation_chat_screen)
        // The chat's arguments are read under the key args. The crop preview path must name an
        // existing file, which shows the shared image was copied.
        val chatArgs = nav.currentBackStackEntry!!.arguments!!.getParcelable("args", GenerationChatArg::class.java)!!
        assertTrue(File(chatArgs.insertImageResult!!.cropImage.previewPath).exists())

        // Going back to the main tab first means the final waitFor can pass only if the reminder's
        // intent opens the chat again.
        nav.navigate(R.id.action_global_main_tab)
        // single below requires that exactly one alarm is pending after these alarms are
        // scheduled.
        koin.get<INotificationAlarmInteractor>().setDailyFreeGenerationAlarms()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        waitUntil { alarms.scheduledAlarms.isNotEmpty() }
        // Instead of waiting for the trigger time, the receiver is called directly with the intent
        // saved in the alarm's PendingIntent.
        NotificationAlarmReceiver().onReceive(app, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent)
        // single fails if the receiver posted no notification or more than one.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // Tapping the notification is simulated by delivering its content intent's saved intent to
        // the activity.
        controller.newIntent(shadowOf(posted.contentIntent).savedIntent)
        waitFor(nav, R.id.generation_chat_screen)
    }

    /**
     * On timeout, the message names the destination the controller is currently at.
     */
    private fun waitFor(nav: NavController, destinationId: Int) = waitUntil({ "at ${nav.currentDestination}" }) { nav.currentDestination?.id == destinationId }

    /**
     * Polls condition until it is true. Each round advances the main looper by 100 ms of virtual
     * time and sleeps 20 ms of real time so that work on other threads can progress. After 10,000
     * ms of wall time, check throws IllegalStateException with state() appended to the message.
     */
    private fun waitUntil(state: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out " + state() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }


}
