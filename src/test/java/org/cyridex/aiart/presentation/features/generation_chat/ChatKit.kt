/*
 * Shared helpers for tests that drive the generation chat. openChat taps Start now and waits until
 * the nav host's primary navigation fragment is the chat. Every other helper finds that fragment
 * again on each call, so the helpers keep working across recreated fragments. enterPrompt goes
 * through the real prompt editor and returns only once the chat holds the text and a selected
 * style, so generate can follow it directly.
 */
package org.cyridex.aiart.presentation.features.generation_chat

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.GenerationChatFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil

/** The chat opened from the main screen's chat button; a prompt typed in the prompt editor, then Generate. */
object ChatKit {

    /**
     * The default argument starts a fresh main screen; passing an activity already on it reuses
     * that one.
     */
    fun openChat(activity: FragmentActivity = MainScreenKit.startOnMainScreen()): FragmentActivity {
        node(activity, "Start now").click()
        waitUntil(activity) { navHost(activity).childFragmentManager.primaryNavigationFragment is GenerationChatFragment }
        return activity
    }

    fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    /**
     * The cast throws if the chat is not the primary navigation fragment, so this helper is only
     * usable after openChat's wait.
     */
    fun chat(activity: FragmentActivity) = navHost(activity).childFragmentManager.primaryNavigationFragment as GenerationChatFragment

    fun results(activity: FragmentActivity) =
        chat(activity).viewModel.vmMessages.messages.value.items.filterIsInstance<MessageUi.GenerationResult>()

    fun enterPrompt(activity: FragmentActivity, text: String) {
        val chat = chat(activity).viewModel
        node(activity, "Describe what you want to see")
        chat.vmPanel.onPositivePromptClicked() // what the prompt field's tap calls
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.input_prompt_screen }
        // Typed into the prompt editor, whose back button hands it to the chat.
        waitUntil(activity) { activity.findViewById<EditText>(R.id.et_prompt)?.isAttachedToWindow == true }
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText(text)
        activity.findViewById<View>(R.id.btn_back)!!.performClick()
        // Both must hold: the typed text reached the chat's positive prompt, and a style index of
        // 0 or more is selected.
        waitUntil(activity) { chat.vmPanel.positiveTextState.value.userText == text && chat.vmPanel.stylesState.value.selectedPosition?.let { it >= 0 } == true }
    }

    /** Taps Generate and waits for one more result row with a finished image; returns that row. */
    fun generate(activity: FragmentActivity): MessageUi.GenerationResult {
        // These are the ids present before the tap; the new row is the one whose id is not among
        // them.
        val before = results(activity).map { it.id }
        chat(activity).viewModel.vmPanel.onBtnGenerateClicked() // the Generate button's tap (only an icon once an ad or premium unlocks it)
        // The wait lasts until that new row has an UNKNOWN-status image. If several rows are new,
        // the first in message order is returned.
        waitUntil(activity) { results(activity).any { it.id !in before && it.images.any { i -> i.status == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN } } }
        return results(activity).first { it.id !in before }
    }
}
