package org.cyridex.aiart.presentation.features.generation_chat.di

import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatGenerationViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatMessagesViewModel
import org.koin.dsl.module

/** The generation chat's view models. */
val generationChatModule = module {
    factory { ChatGenerationViewModel(get(), get(), get(), get(), get()) }
    factory { ChatMessagesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
