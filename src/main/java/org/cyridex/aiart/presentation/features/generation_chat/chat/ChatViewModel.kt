/*
 * Combines the chat screen's child view models into one. It links the panel with the messages and
 * generation parts, feeds the screen arguments to them, and stops their coroutines when cleared.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat

import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatGenerationViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatMessagesViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatPanelViewModel

/** The chat screen's view models joined: the panel reaches the messages and the generation, and the screen's arguments reach the panel. */
class ChatViewModel(
    args: Parcelable?,
    val vmGeneration: ChatGenerationViewModel,
    val vmMessages: ChatMessagesViewModel,
    val vmPanel: ChatPanelViewModel,
    val vmAdsBanner: AdsThemifyBannerViewModel,
) : BaseViewModel() {

    /**
     * The links are set before the arguments are applied, so the handlers below run with the panel
     * already connected.
     */
    init {
        vmPanel.messages = vmMessages
        vmPanel.generation = vmGeneration
        vmMessages.panel = vmPanel
        vmGeneration.panel = vmPanel
        (args as? GenerationChatArg)?.let { arg ->
            arg.insertPrompt?.let { vmPanel.onReceiveInsertPrompt(it) }
            arg.favoriteIdArg?.let { vmMessages.onReceiveMessageFavoriteId(it) }
            arg.insertImageResult?.let { vmPanel.onReceiveImage(it) }
            arg.inputPrompt?.let { vmPanel.onUpdatePositiveInputPrompt(it) }
        }
    }

    override fun onCleared() {
        // Cancels each child's viewModelScope so that their work stops with this view model.
        listOf(vmGeneration, vmMessages, vmPanel, vmAdsBanner).forEach { it.viewModelScope.cancel() }
        super.onCleared()
    }
}
