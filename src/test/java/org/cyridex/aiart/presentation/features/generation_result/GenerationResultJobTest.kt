package org.cyridex.aiart.presentation.features.generation_result

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.app.view.activity.main.MainActivity
import org.cyridex.aiart.interactors.interactors.chat.IMessageHelperInteractor
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.presentation.core.global_args.GenerationFavoritesArgs
import org.cyridex.aiart.presentation.core.global_args.GenerationResultArgs
import org.cyridex.aiart.presentation.features.favorites.GenerationFavoritesFragment
import org.cyridex.aiart.presentation.features.favorites.ScreenStateUi as FavoritesStateUi
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.app.EmptyFragmentsForMissingClasses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

/** Issue 11: a chat result opens in the viewer; like makes it a favorite, share hands the file on. */
@RunWith(RobolectricTestRunner::class)
class GenerationResultJobTest {

    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    @Test
    fun chatResultOpensLikedIntoFavoritesAndShares() {
        val koin = GlobalContext.get()
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "result.jpg").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val messageId = runBlocking {
            koin.get<IFirstLaunchRepository>().markOnboardingAsCompleted()
            val helper = koin.get<IMessageHelperInteractor>()
            val options = GenerationOptions(
                type = Type.GENERATION, numberOfResults = NumberOfResults(1, 0), positivePrompt = "a lighthouse at night",
                negativePrompt = "", isRisky = false, styleId = StyleServerId("style_anime"), aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
            )
            val (requestId, placeholderId) = helper.insertGenerationRequestMessage(options, Calendar.getInstance())
            val file = GenerationFile(id = "http://127.0.0.1:1/files/result.png", name = "result.png", isBlur = false, filePath = image.path)
            helper.updateMessageToGenerationResult(requestId, placeholderId, listOf(file), 0, Calendar.getInstance())
        }

        app.registerActivityLifecycleCallbacks(EmptyFragmentsForMissingClasses)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        nav.navigate(R.id.generation_result_screen, GenerationResultArgs.buildArgs(messageId, "http://127.0.0.1:1/files/result.png"))
        val viewer = await { nav.currentDestination?.takeIf { it.id == R.id.generation_result_screen }?.let { currentFragment(activity) as? GenerationResultFragment } }
        val viewModel = viewer.viewModel
        assertEquals(ImageUi.ImageComplex(ImageSource.Local(image.path)), await { viewModel.imagesUiState.value.firstOrNull() }.image)

        await { viewModel.previewsUiState.value.firstOrNull { it.selected } }
        viewModel.onItemLikeClicked()
        val messages = koin.get<IMessageRepository>()
        await { runBlocking { messages.getMessageGenerationResult(messageId).getOrNull() }?.generationFiles?.single()?.takeIf { it.isLike } }

        viewModel.onBtnShareClicked()
        val chooser = await { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)

        nav.navigate(R.id.generation_favorites_screen, GenerationFavoritesArgs.buildArgs())
        val favorites = await { currentFragment(activity) as? GenerationFavoritesFragment }.viewModel
        val listed = await { (favorites.screenStateUi.value as? FavoritesStateUi.Favorites)?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(messageId, listed.single().parentMessageId)

        nav.popBackStack()
        viewModel.onItemLikeClicked()
        await { (favorites.screenStateUi.value as? FavoritesStateUi.Favorites)?.items?.takeIf { it.isEmpty() } }
        assertTrue(runBlocking { messages.getMessageGenerationResult(messageId).getOrThrow() }.generationFiles.none { it.isLike })
    }

    private fun currentFragment(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

}
