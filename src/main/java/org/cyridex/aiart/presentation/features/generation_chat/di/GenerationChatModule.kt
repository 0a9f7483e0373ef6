/*
 * Koin module for the generation chat screen. The screen interactor and the three chat view model
 * parts are factory definitions, so every injection builds a new instance rather than sharing one.
 * The entries declared with viewModel are scoped to the requesting owner's ViewModelStore. Each
 * get() resolves one constructor argument by type, so the number of get() calls must match the
 * constructor's parameters.
 */
package org.cyridex.aiart.presentation.features.generation_chat.di

import org.cyridex.aiart.interactors.interactors.generation.GenerationScreenInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor
import org.cyridex.aiart.presentation.features.generation_chat.chat.ChatViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.faq.FaqDialogViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.unlock_style.UnlockStyleDialogViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatGenerationViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatMessagesViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatPanelViewModel
import org.cyridex.aiart.presentation.features.image_editor.ImageEditorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The generation chat: its screen interactors and view models. */
val generationChatModule = module {
    factory<IGenerationScreenInteractor> {
        GenerationScreenInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory { ChatGenerationViewModel(get(), get(), get(), get(), get()) }
    factory { ChatMessagesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { ChatPanelViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // getOrNull lets the first argument be absent: without a parametersOf value, ChatViewModel
    // receives null.
    viewModel { params -> ChatViewModel(params.getOrNull(), get(), get(), get(), get()) }
    viewModel { FaqDialogViewModel(get()) }
    viewModel { UnlockStyleDialogViewModel(get(), get()) }
    // Here params.get() requires a parameter, so resolving ImageEditorViewModel without
    // parametersOf throws.
    viewModel { params -> ImageEditorViewModel(params.get(), get()) }
}
