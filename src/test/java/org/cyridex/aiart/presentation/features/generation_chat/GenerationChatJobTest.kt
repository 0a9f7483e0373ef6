/*
 * Runs the generation chat under Robolectric on a tall screen against the stub server. The chat is
 * reached from the main screen and driven partly through Compose nodes and partly through
 * view-model handlers. Results are read from the messages view model. Generated images are checked
 * against StubServer's own render or recolour by comparing one pixel's colour channels within a
 * tolerance. enterPrompt stands in for the prompt editor by posting its fragment result and
 * popping back, and waitFor wraps MainScreenKit.waitUntil so it returns a value. chat, navHost and
 * results look the screens up again on each call, so they follow a restarted activity.
 */
package org.cyridex.aiart.presentation.features.generation_chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.bundleOf
import ja.burhanrashid52.photoeditor.DrawingView
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.features.banners.AppKit
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.input_prompt.GreatTagUi
import org.cyridex.aiart.input_prompt.InputPromptFragment
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationType
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.generation_chat.chat.GenerationChatFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.MaskUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.UserImageUi
import org.cyridex.aiart.presentation.features.image_editor.ImageEditorFragment
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.clickable
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.find
import org.cyridex.aiart.presentation.features.main.MainScreenKit.paint
import org.cyridex.aiart.presentation.features.main.MainScreenKit.tapAbove
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.presentation.features.photo.roll.ImageStateUi
import org.cyridex.aiart.presentation.features.photo.roll.crop.ImageCropFragment
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import server.StubServerApplication
import java.awt.image.BufferedImage
import java.io.File
import kotlin.math.abs

/** The chat from the main screen's chat button: text to image kept after a restart, the prompt and availability gates, image to text and image to image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class GenerationChatJobTest {

    @Test
    fun promptWithStyleGivesServerImagesKeptAfterRestart() {
        val activity = openChat()
        val chat = chat(activity).viewModel
        // Finds the prompt field by its placeholder before any prompt is entered.
        node(activity, "Describe what you want to see")
        enterPrompt(activity, "a lighthouse at night")
        // A style counts as selected once selectedPosition is non-null and not negative; the style
        // id read below depends on it.
        waitUntil(activity) { chat.vmPanel.stylesState.value.selectedPosition?.let { it >= 0 } == true }
        // The chat caches each style's info (the stub's infos named no stored style).
        waitUntil(activity) { runBlocking { GlobalContext.get().get<AiArtDatabase>().dynamicStylesDao().getStyles() }.all { it.dynamicStyleInfoDb != null } }
        // The selected style's id is part of the key that the expected image is rendered from.
        val styleId = chat.vmPanel.stylesState.value.let { it.styles[it.selectedPosition!!].id }
        // Under Advanced, the style tiles show the titles of the stub's localization.
        node(activity, "Advanced").click()
        node(activity, "Anime")
        node(activity, "Photo")
        node(activity, "Generate").click()
        waitUntil(activity) { results(activity).isNotEmpty() }
        val row = results(activity).first()
        // Only images whose FakeStatus is UNKNOWN are checked, and the row's full image list is
        // the failure message.
        val real = row.images.filter { it.status == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN }
        assertTrue(row.images.toString(), real.isNotEmpty())

        // StubServer.render gets the prompt, the style id and 0 joined by '|' at ratio 1:1, and
        // its top-left pixel is the expected colour.
        val expected = StubServer.render("a lighthouse at night|$styleId|0", "1:1").getRGB(0, 0)
        // The casts require the first of these images to be an ImageComplex backed by a local
        // file.
        val pixel = BitmapFactory.decodeFile(((real[0].image as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath).getPixel(0, 0)
        // Shifts of 0, 8 and 16 pick the blue, green and red bytes of the ARGB ints. Each pair
        // must differ by less than 24, so small colour losses still pass.
        for (shift in listOf(0, 8, 16)) assertTrue(abs((pixel shr shift and 0xff) - (expected shr shift and 0xff)) < 24)

        // Restart: a new activity with a new chat, whose rows come from Room.
        activity.finish()
        // openChat starts a new activity, so the chat fragment and its view model are new too.
        val restarted = openChat()
        // The earlier row must come back with the same id and the same number of images.
        waitUntil(restarted) { results(restarted).any { it.id == row.id && it.images.size == row.images.size } }
    }

    @Test
    fun emptyAndNsfwPromptsAreNotSentAndAFreeUserMeetsThePaywallForPremiumStylesAndWithoutGenerations() {
        val activity = openChat()
        val chat = chat(activity).viewModel
        waitUntil(activity) { chat.vmPanel.stylesState.value.selectedPosition?.let { it >= 0 } == true }
        // With no prompt yet, the Generate button's clickable node carries the Disabled property.
        assertTrue(SemanticsProperties.Disabled in node(activity, "Generate").clickable().config)

        // "nude" is the word the shipped prompt database's NSFW table holds.
        enterPrompt(activity, "nude")
        node(activity, "Generate").click()
        // The alert is a dialog fragment tagged AlertFragment in the nav host's child manager.
        val alert = waitFor(activity) { navHost(activity).childFragmentManager.findFragmentByTag("AlertFragment") as? DialogFragment }
        assertEquals(AlertMessageUi.PromptNotValid, alert.requireArguments().get("arg_alert_message"))
        alert.dismiss()
        // No generation request message was added for the rejected prompt.
        assertTrue(chat.vmMessages.messages.value.items.none { it is MessageUi.GenerationRequest })

        // A premium style (the stub's Photo) is for premium users: a free user's tap on its tile opens the paywall.
        node(activity, "Advanced").click()
        // Taps above the "Photo" title, where its tile is drawn.
        tapAbove(activity, "Photo")
        assertEquals(DynamicBannerArg.PlacementId.GENERATE_PAID_STYLES, paywall(activity).placementId)
        // Returns to the chat before the generation limit is tested.
        nav(activity).popBackStack()

        val koin = GlobalContext.get()
        AppKit.io {
            // Zero free generations and zero no-ads generations, together with an available
            // special generation, is the state in which Generate must open the limit paywall.
            koin.get<IGenerationRepository>().run { updateFreeGenerations(0); updateNoAdsGeneration(0) }
            koin.get<ISpecialGenerationRepository>().setAvailableOneSpecialGeneration(true)
        }
        enterPrompt(activity, "a red fox")
        node(activity, "Generate").click()
        assertEquals(DynamicBannerArg.PlacementId.LIMIT_GENERATION, paywall(activity).placementId)
    }

    @Test
    fun aTagPackChosenInThePromptEditorGoesWithTheRequest() {
        val activity = openChat()
        val chat = chat(activity).viewModel
        chat.vmPanel.onPositivePromptClicked() // what the prompt field's tap calls
        // Waits for the prompt editor destination before its views are looked up.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.input_prompt_screen }
        // The prompt editor lists the text packs the app ships; a tap chooses one.
        val packs = waitFor(activity) { activity.findViewById<RecyclerView>(R.id.rv_tag_packs)?.takeIf { it.childCount == 2 } }
        // Chooses the row titled Neon; first throws if there is none.
        packs.children.first { it.findViewById<TextView>(R.id.tv_title)?.text == "Neon" }.performClick()
        // A suggested tag tapped again after the field was cleared by hand fills it again.
        val editor = navHost(activity).childFragmentManager.primaryNavigationFragment as InputPromptFragment
        val field = activity.findViewById<EditText>(R.id.et_prompt)!!
        // A tag built by hand with id 1 and the text "cat", marked as not an initial key.
        val tag = GreatTagUi(1, TextUi.Text("cat"), isInitialKey = false)
        editor.viewModel.onItemGreatTagClicked(tag) // what a suggestion's tap calls
        waitUntil(activity) { field.text.toString() == "cat, " }
        // Clears the field as a user would before the same tag is tapped again.
        field.setText("")
        editor.viewModel.onItemGreatTagClicked(tag)
        waitUntil(activity) { field.text.toString() == "cat, " }
        // Replaces the user text; the tag pack's prompt is held apart from it.
        field.setText("a city street")
        activity.findViewById<View>(R.id.btn_back)!!.performClick()
        // Back in the chat, the panel holds the Neon pack's prompt text separately from the user
        // text.
        waitUntil(activity) { chat.vmPanel.positiveTextState.value.tagPackPrompt == "neon lights, glowing colors, night" }

        node(activity, "Generate").click()
        waitUntil(activity) { results(activity).isNotEmpty() }
        // The stub server records the tag pack id of the last request it received.
        assertEquals("neon", StubServerApplication.server.lastTagPackId)
    }

    private fun paywall(activity: FragmentActivity): DynamicBannerArg {
        // Waits for the banner destination, then returns its DynamicBannerArg from the current
        // back stack entry's arguments.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.htmlDynamicBannerFragment }
        return nav(activity).currentBackStackEntry!!.arguments!!.getParcelable(DynamicBannerArg.ARGS, DynamicBannerArg::class.java)!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageToTextFillsThePromptAndAPickedCroppedMaskedImageGoesThroughImage2Image() {
        // The mask button is one of the app's debug switches.
        AppKit.io { GlobalContext.get().get<IDebugRepository>().setMaskBtnEnabled(true) }
        // Granted before the chat is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = openChat()
        val chat = chat(activity).viewModel
        chat.vmPanel.onBtnAddImageClicked() // what the image button's tap calls
        var pick: Intent? = null
        // Polls for the started picker intent; the lambda stores it in pick, which the next line
        // answers with a file uri.
        waitUntil(activity) { pick = shadowOf(activity).nextStartedActivityForResult?.intent; pick != null }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        // Answering the pick leads to the crop screen.
        val crop = waitFor(activity) { navHost(activity).childFragmentManager.primaryNavigationFragment as? ImageCropFragment }
        waitUntil(activity) { crop.viewModel.inputImageState.value is ImageStateUi.Loaded }
        // Next on the crop screen hands the cropped image to the chat panel.
        node(activity, "Next").click()
        waitUntil(activity) { chat.vmPanel.userImageState.value is UserImageUi.Selected }

        node(activity, "Advanced").click()
        node(activity, "Get prompt from image").click()
        waitUntil(activity) { chat.vmPanel.positiveTextState.value.userText.isNotEmpty() }
        val caption = chat.vmPanel.positiveTextState.value.userText
        // The caption must have the form "a 512x512 picture, mostly green", with any digits for
        // the size.
        assertTrue(caption, Regex("a \\d+x\\d+ picture, mostly green").matches(caption))

        node(activity, "Add mask").click()
        val editor = waitFor(activity) { navHost(activity).childFragmentManager.primaryNavigationFragment as? ImageEditorFragment }
        val drawing = find<DrawingView>(editor.requireView())
        // Waits until the drawing view has a size and the editor shows a drawable, because
        // painting draws into the laid-out view.
        waitUntil(activity) { drawing.width > 0 && editor.binding.imageEditorView.source.drawable != null }
        paint(drawing)
        node(activity, "Continue").click()
        waitUntil(activity) { chat.vmPanel.imageMaskOptions.value is MaskUi.Selected }
        // The stored mask is the stroke's area, also where the red stroke crosses the photo's red square.
        val mask = BitmapFactory.decodeFile(File(RuntimeEnvironment.getApplication().filesDir, "image_editor").listFiles()!!.single { it.name.endsWith("_mask.jpg") }.path)
        // Red above 200 at the centre, which lies under the stroke, and below 50 at the corner,
        // which lies outside it.
        assertTrue(Color.red(mask.getPixel(mask.width / 2, mask.height / 2)) > 200 && Color.red(mask.getPixel(0, 0)) < 50)

        val styleId = chat.vmPanel.stylesState.value.let { it.styles[it.selectedPosition!!].id }
        node(activity, "Generate").click()
        waitUntil(activity) { results(activity).isNotEmpty() }
        val image = results(activity).first().images.first { it.status == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN }
        // A 1x1 pure green image, the photo's main colour, is the base handed to recolour.
        val green = BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0x00ff00) }
        // recolour gets the caption, the style id and 0 joined by '|'.
        val expected = StubServer.recolour(green, "$caption|$styleId|0").getRGB(0, 0)
        val pixel = BitmapFactory.decodeFile(((image.image as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath).getPixel(0, 0)
        for (shift in listOf(0, 8, 16)) assertTrue(abs((pixel shr shift and 0xff) - (expected shr shift and 0xff)) < 24)
    }

    /** The prompt editor hands the prompt back to the chat the way InputPromptFragment does. */
    private fun enterPrompt(activity: FragmentActivity, text: String) {
        chat(activity).viewModel.vmPanel.onPositivePromptClicked() // what the prompt field's tap calls
        // Waits for the prompt editor destination, so the pop below leaves it.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.input_prompt_screen }
        // No tag pack is set; only the user's text is sent.
        val prompt = GenerateInputPrompt(tagPackId = null, userPrompt = text)
        val args = InputPromptArgs(GenerationTypePrompt.POSITIVE, GenerationType.TEXT_TO_TEXT, prompt, InputPromptArgs.Destination.BACK_WITH_RESULT)
        // The bundle uses the keys the chat reads: key_status is set to result_ok, and the args
        // are nested under key_data_bundle.
        navHost(activity).childFragmentManager.setFragmentResult(FragmentResult.Key.InputPrompt.requestKey, bundleOf("key_status" to "result_ok", "key_data_bundle" to bundleOf("key_data_bundle" to args)))
        // The fragment manager holds the posted result until the chat's listener is started again
        // after this pop.
        nav(activity).popBackStack()
        // The step is done only when the chat panel holds exactly the entered text.
        waitUntil(activity) { chat(activity).viewModel.vmPanel.positiveTextState.value.userText == text }
    }

    private fun <T : Any> waitFor(activity: FragmentActivity, value: () -> T?): T {
        // The lambda stores the latest value, so the non-null value that ended the wait is the one
        // returned.
        var result: T? = null
        waitUntil(activity) { result = value(); result != null }
        return result!!
    }

    /** A green photo with a red square in the middle. */
    private fun photo(): File = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
        val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GREEN)
            // The red square spans 192 to 320 on both axes, 128 px centred in 512.
            Canvas(this).drawRect(192f, 192f, 320f, 320f, Paint().apply { color = Color.RED })
        }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun openChat(): FragmentActivity {
        val activity = MainScreenKit.startOnMainScreen()
        // "Start now" on the main screen opens the chat; the wait ends once the chat is the
        // primary fragment.
        node(activity, "Start now").click()
        waitUntil(activity) { navHost(activity).childFragmentManager.primaryNavigationFragment is GenerationChatFragment }
        return activity
    }

    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    /**
     * Looked up on each call, so after a restart it returns the new activity's chat. The cast
     * throws if another screen is primary.
     */
    private fun chat(activity: FragmentActivity) = navHost(activity).childFragmentManager.primaryNavigationFragment as GenerationChatFragment

    /**
     * Keeps only the generation result rows of the current messages.
     */
    private fun results(activity: FragmentActivity) =
        chat(activity).viewModel.vmMessages.messages.value.items.filterIsInstance<MessageUi.GenerationResult>()
}
