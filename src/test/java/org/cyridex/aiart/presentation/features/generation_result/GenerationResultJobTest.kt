package org.cyridex.aiart.presentation.features.generation_result

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportDialogFragment
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.core.global_args.GenerationFavoritesArgs
import org.cyridex.aiart.presentation.core.global_args.GenerationResultArgs
import org.cyridex.aiart.presentation.features.favorites.GenerationFavoritesFragment
import org.cyridex.aiart.presentation.features.favorites.ScreenStateUi as FavoritesStateUi
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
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
import org.robolectric.annotation.Config
import org.cyridex.aiart.presentation.features.banners.AppKit
import server.StubServerApplication
import java.io.File
import java.util.Calendar

/** Issue 11: a chat result opens in the viewer; like makes it a favorite, share hands the file on, upscale keeps its gate, report closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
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
        val (image, image2) = listOf("result.jpg", "result2.jpg").map { name ->
            File(app.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        }
        val messageId = runBlocking {
            koin.get<IFirstLaunchRepository>().markOnboardingAsCompleted()
            val helper = koin.get<IMessageHelperInteractor>()
            val options = GenerationOptions(
                type = Type.GENERATION, numberOfResults = NumberOfResults(1, 0), positivePrompt = "a lighthouse at night",
                negativePrompt = "", isRisky = false, styleId = StyleServerId("style_anime"), aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
            )
            val (requestId, placeholderId) = helper.insertGenerationRequestMessage(options, Calendar.getInstance())
            val files = listOf(image, image2).map { GenerationFile(id = "http://127.0.0.1:1/files/${it.name}", name = it.name, isBlur = false, filePath = it.path) }
            helper.updateMessageToGenerationResult(requestId, placeholderId, files, 0, Calendar.getInstance())
        }

        app.registerActivityLifecycleCallbacks(EmptyFragmentsForMissingClasses)
        AppKit.online()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        nav.navigate(R.id.generation_result_screen, GenerationResultArgs.buildArgs(messageId, "http://127.0.0.1:1/files/result.jpg"))
        val viewer = await { nav.currentDestination?.takeIf { it.id == R.id.generation_result_screen }?.let { currentFragment(activity) as? GenerationResultFragment } }
        val viewModel = viewer.viewModel
        assertEquals(ImageUi.ImageComplex(ImageSource.Local(image.path)), await { viewModel.imagesUiState.value.firstOrNull() }.image)

        await { viewModel.previewsUiState.value.firstOrNull { it.selected } }
        viewModel.onItemLikeClicked()
        val messages = koin.get<IMessageRepository>()
        await { runBlocking { messages.getMessageGenerationResult(messageId).getOrNull() }?.generationFiles?.first()?.takeIf { it.isLike } }

        viewModel.onBtnShareClicked()
        val chooser = await { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)

        // Upscale: a free user's button runs the rewarded ad (the stand-in shows it at once), premium (bought on the billing stand-in) goes straight on; both get the stub server's image at twice the size.
        await { viewModel.btnScaleState.value.takeIf { it == BtnScaleUi.UpScaleByAds } }
        viewModel.onBtnUpscaleClicked()
        assertEquals(128, await { upscaledWidth(messages, messageId, 0) })
        (koin.get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager.completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        viewModel.onItemPreviewClicked(viewModel.previewsUiState.value[1])
        await { viewModel.btnScaleState.value.takeIf { it == BtnScaleUi.UpScale } }
        viewModel.onBtnUpscaleClicked()
        assertEquals(128, await { upscaledWidth(messages, messageId, 1) })

        // Report: a reason picked in the dialog is sent, the dialog closes and the viewer says so.
        viewModel.onItemReportedClicked()
        val report = await { navHost(activity).childFragmentManager.fragments.firstNotNullOfOrNull { it as? ContentReportDialogFragment }?.dialog?.window?.decorView }
        tap(report, "Violence")
        tap(report, "Submit")
        await { navHost(activity).childFragmentManager.findFragmentByTag("AlertFragment")?.takeIf { nav.currentDestination?.id == R.id.generation_result_screen } }

        nav.navigate(R.id.generation_favorites_screen, GenerationFavoritesArgs.buildArgs())
        val favorites = await { currentFragment(activity) as? GenerationFavoritesFragment }.viewModel
        val listed = await { (favorites.screenStateUi.value as? FavoritesStateUi.Favorites)?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(messageId, listed.single().parentMessageId)

        nav.popBackStack()
        viewModel.onItemPreviewClicked(viewModel.previewsUiState.value[0])
        viewModel.onItemLikeClicked()
        await { (favorites.screenStateUi.value as? FavoritesStateUi.Favorites)?.items?.takeIf { it.isEmpty() } }
        assertTrue(runBlocking { messages.getMessageGenerationResult(messageId).getOrThrow() }.generationFiles.none { it.isLike })
    }

    private fun navHost(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    private fun currentFragment(activity: FragmentActivity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

    private fun upscaledWidth(messages: IMessageRepository, messageId: Long, position: Int): Int? =
        runBlocking { messages.getMessageGenerationResult(messageId).getOrNull() }?.generationFiles?.get(position)?.filePathUpScaled
            ?.let { BitmapFactory.decodeFile(it)?.width }

    /** Taps the Compose node with [text] in the window under [root]. */
    private fun tap(root: View, text: String) {
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val node = await {
            views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == text }
        }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

}
