package org.cyridex.aiart.presentation.features.selfie

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.EmptyFragmentsForMissingClasses
import org.cyridex.aiart.app.R
import org.cyridex.aiart.app.view.activity.main.MainActivity
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.SelfieImage
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.selfie.result.SelfieResultFragment
import org.cyridex.aiart.presentation.uikit.util.ImageUi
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerApplication
import org.cyridex.aiart.presentation.features.banners.AppKit

/** Issue 12: a free selfie style and a face photo give the stub server's selfies in the result pager; a premium style opens the paywall, a photo without a face the no-face message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StubServerApplication::class)
class SelfieJobTest {

    @Test
    fun freeStyleWithFacePhotoShowsResultsAndPremiumStyleOpensPaywall() {
        val (navHost, selfieScreen) = startSelfieScreen()
        selfieScreen.viewModel.onSelfieClickedFromFeatureScreen(style(selfieScreen) { it is SelfieUi.PremState.Prem.NotAvailable })
        await { R.id.htmlDynamicBannerFragment.takeIf { it in visited } }
        navHost.navController.popBackStack(R.id.selfie_screen, false)

        sendPhoto(navHost, selfieScreen, face())
        val result = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieResultFragment }
        val images = await { result.viewModel.imagesUiState.value.takeIf { it.isNotEmpty() } }
        val file = File(((images.first().image as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath)
        assertTrue(file.length() > 0 && file.path != photo.path)
    }

    @Test
    fun photoWithoutFaceShowsNoFaceMessage() {
        val (navHost, selfieScreen) = startSelfieScreen()
        sendPhoto(navHost, selfieScreen, Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        val alert = await { navHost.childFragmentManager.findFragmentByTag("AlertFragment") }
        assertEquals(AlertMessageUi.NoFaceDetectedError, alert.requireArguments().get("arg_alert_message"))
    }

    private val photo by lazy { File(RuntimeEnvironment.getApplication().cacheDir, "photo.png") }

    private fun startSelfieScreen(): Pair<NavHostFragment, SelfieFragment> {
        runBlocking { GlobalContext.get().get<IFirstLaunchRepository>().markOnboardingAsCompleted() }
        // The app's content sync fills the selfie catalogue once it is online.
        AppKit.online()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(EmptyFragmentsForMissingClasses)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        navHost.navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        navHost.navController.navigate(R.id.action_main_tab_to_selfie_description)
        return navHost to await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieFragment }
    }

    private lateinit var activity: FragmentActivity
    private val visited = mutableListOf<Int>()

    private fun style(selfieScreen: SelfieFragment, premState: (SelfieUi.PremState) -> Boolean): SelfieUi = await {
        (selfieScreen.viewModel.selfiesState.value as? SelfiesStateUi.SelfieCategories)
            ?.selfieCategories?.flatMap { it.selfies }?.firstOrNull { premState(it.premState) }
    }

    /** Picks the free style, hands the photo to the gallery picker and the crop back to the selfie screen. */
    private fun sendPhoto(navHost: NavHostFragment, selfieScreen: SelfieFragment, bitmap: Bitmap) {
        selfieScreen.viewModel.onSelfieClickedFromFeatureScreen(style(selfieScreen) { it == SelfieUi.PremState.NotPrem })
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The crop screen hands the selfie crop back to the selfie screen.
        await { R.id.crop_screen.takeIf { it in visited } }
        val crop = SelfieImage(DynamicImage.userImage(photo.path), ImageSource.Local(photo.absolutePath), GenderType.WOMAN)
        navHost.childFragmentManager.setFragmentResult(
            "ImageCrop",
            bundleOf("key_status" to "result_ok", "key_data_bundle" to bundleOf("key_data_bundle" to crop)),
        )
        navHost.navController.popBackStack()
    }

    /** A light face shape on a white photo. */
    private fun face(): Bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        Canvas(this).drawOval(128f, 96f, 384f, 416f, Paint().apply { color = Color.rgb(230, 180, 150) })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out at " + (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController.currentDestination)
    }
}
