/*
 * Registers the common dialogs' view models with Koin, so each can be resolved with its
 * dependencies and optional parameters.
 */
package org.cyridex.aiart.presentation.common_dialogs.di

import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogViewModel
import org.cyridex.aiart.presentation.common_dialogs.avatars.WelcomeAvatarsDialogViewModel
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val commonDialogsModule = module {
    // getOrNull lets a caller pass no parameter, and the view model then gets null instead of Koin
    // failing; get() resolves the second argument from the container.
    viewModel { params -> ContentReportDialogViewModel(params.getOrNull(), get()) }
    viewModel { params -> RemoveAdsDialogViewModel(params.getOrNull()) }
    viewModel { WelcomeAvatarsDialogViewModel(get()) }
}
