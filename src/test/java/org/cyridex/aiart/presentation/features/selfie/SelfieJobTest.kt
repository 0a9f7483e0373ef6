package org.cyridex.aiart.presentation.features.selfie

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.SelfieImage
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.features.selfie.result.SelfieResultFragment
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** Issue 12: a free selfie style and a face photo give the stub server's selfies in the result pager. */
@RunWith(RobolectricTestRunner::class)

@Config(application = StubServerApplication::class, shadows = [FrameDelayChoreographer::class])
class SelfieJobTest {

    @Test
    fun freeStyleWithFacePhotoShowsResults() {
        runBlocking { GlobalContext.get().get<IFirstLaunchRepository>().markOnboardingAsCompleted() }
        runBlocking { // TEMP until ContentDataInteractor is in the build
            val meta = GlobalContext.get().get<org.cyridex.aiart.repositories.api.IMetaContentRepository>().updateMetaContent().getOrThrow()
            GlobalContext.get().get<ISelfiesDataInteractor>().startLoadContent(meta, emptyMap())
        }
        val app = RuntimeEnvironment.getApplication()
        app.registerActivityLifecycleCallbacks(EmptyFragmentsForMissingClasses)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        navHost.navController.navigate(R.id.action_main_tab_to_selfie_description)
        val selfieScreen = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieFragment }

        val style = await {
            (selfieScreen.viewModel.selfiesState.value as? SelfiesStateUi.SelfieCategories)
                ?.selfieCategories?.flatMap { it.selfies }?.firstOrNull { it.premState == SelfieUi.PremState.NotPrem }
        }
        selfieScreen.viewModel.onSelfieClickedFromFeatureScreen(style)
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val face = File(app.cacheDir, "face.png").apply { outputStream().use { face().compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(face)))

        // The crop screen hands the selfie crop back to the selfie screen.
        await { navHost.navController.currentDestination?.takeIf { it.id == R.id.crop_screen } }
        val crop = SelfieImage(DynamicImage.userImage(face.path), ImageSource.Local(face.absolutePath), GenderType.WOMAN)
        navHost.childFragmentManager.setFragmentResult(
            "ImageCrop",
            bundleOf("key_status" to "result_ok", "key_data_bundle" to bundleOf("key_data_bundle" to crop)),
        )
        navHost.navController.popBackStack()

        val result = await { navHost.childFragmentManager.primaryNavigationFragment as? SelfieResultFragment }
        val images = await { result.viewModel.imagesUiState.value.takeIf { it.isNotEmpty() } }
        val first = BitmapFactory.decodeFile(((images.first() as GeneratedImageUi).image as ImageUi.ImageComplex).imageSource.let { (it as ImageSource.Local).localPath })
        assertNotEquals(Color.WHITE, first.getPixel(first.width / 2, first.height / 2))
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
        error("timed out")
    }
}
