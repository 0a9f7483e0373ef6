package org.cyridex.aiart.presentation.features.generation_chat

import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.bundleOf
import org.cyridex.aiart.app.R
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationType
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.generation_chat.chat.GenerationChatFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.StubServerApplication
import kotlin.math.abs

/** Issue 10: text to image from the main screen's chat button; the results stay after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class GenerationChatJobTest {

    @Test
    fun promptWithStyleGivesServerImagesKeptAfterRestart() {
        val activity = openChat()
        // The prompt editor hands the prompt back to the chat the way InputPromptFragment does.
        val chat = chat(activity).viewModel
        node(activity, "Describe what you want to see")
        chat.vmPanel.onPositivePromptClicked() // what the prompt field's tap calls
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.input_prompt_screen }
        val prompt = GenerateInputPrompt(tagPackId = null, userPrompt = "a lighthouse at night")
        val args = InputPromptArgs(GenerationTypePrompt.POSITIVE, GenerationType.TEXT_TO_TEXT, prompt, InputPromptArgs.Destination.BACK_WITH_RESULT)
        navHost(activity).childFragmentManager.setFragmentResult(FragmentResult.Key.InputPrompt.requestKey, bundleOf("key_status" to "result_ok", "key_data_bundle" to bundleOf("key_data_bundle" to args)))
        nav(activity).popBackStack()
        waitUntil(activity) { chat.vmPanel.positiveTextState.value.userText.isNotEmpty() }
        waitUntil(activity) { chat.vmPanel.stylesState.value.selectedPosition?.let { it >= 0 } == true }
        val styleId = chat.vmPanel.stylesState.value.let { it.styles[it.selectedPosition!!].id }
        node(activity, "Generate").click()
        waitUntil(activity) { results(activity).isNotEmpty() }
        val row = results(activity).first()
        val real = row.images.filter { it.status == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN }
        assertTrue(row.images.toString(), real.isNotEmpty())

        val expected = StubServer.render("a lighthouse at night|$styleId|0", "1:1").getRGB(0, 0)
        val pixel = BitmapFactory.decodeFile(((real[0].image as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath).getPixel(0, 0)
        for (shift in listOf(0, 8, 16)) assertTrue(abs((pixel shr shift and 0xff) - (expected shr shift and 0xff)) < 24)

        // Restart: a new activity with a new chat, whose rows come from Room.
        activity.finish()
        val restarted = openChat()
        waitUntil(restarted) { results(restarted).any { it.id == row.id && it.images.size == row.images.size } }
    }

    private fun openChat(): FragmentActivity {
        val activity = MainScreenKit.startOnMainScreen()
        node(activity, "Start now").click()
        waitUntil(activity) { navHost(activity).childFragmentManager.primaryNavigationFragment is GenerationChatFragment }
        return activity
    }

    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    private fun chat(activity: FragmentActivity) = navHost(activity).childFragmentManager.primaryNavigationFragment as GenerationChatFragment

    private fun results(activity: FragmentActivity) =
        chat(activity).viewModel.vmMessages.messages.value.items.filterIsInstance<MessageUi.GenerationResult>()
}
