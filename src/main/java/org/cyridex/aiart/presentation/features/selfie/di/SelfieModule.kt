/*
 * Registers the selfie view models with Koin. Every get() is resolved by constructor parameter
 * type from other modules, and a lambda parameter takes the value passed with parametersOf where
 * the view model is requested.
 */
package org.cyridex.aiart.presentation.features.selfie.di

import org.cyridex.aiart.presentation.features.selfie.SelfieViewModel
import org.cyridex.aiart.presentation.features.selfie.categories.SelfieCategoryViewModel
import org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone.ResultsWillBeGoneArgs
import org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone.ResultsWillBeGoneDialogViewModel
import org.cyridex.aiart.presentation.features.selfie.result.SelfieResultArgs
import org.cyridex.aiart.presentation.features.selfie.result.SelfieResultViewModel
import org.cyridex.aiart.presentation.features.selfie.video.SelfieVideoArgs
import org.cyridex.aiart.presentation.features.selfie.video.SelfieVideoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The selfie screens; the args come from the fragments. */
val selfieModule = module {
    viewModel { SelfieViewModel(get(), get(), get(), get(), get()) }
    // categoryId is the string that SelfieCategoryFragment reads from its arguments.
    viewModel { (categoryId: String) -> SelfieCategoryViewModel(categoryId, get(), get()) }
    // args is nullable here; SelfieResultViewModel navigates back when it gets null.
    viewModel { (args: SelfieResultArgs?) ->
        SelfieResultViewModel(args, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { (args: SelfieVideoArgs) -> SelfieVideoViewModel(args, get(), get(), get()) }
    viewModel { (args: ResultsWillBeGoneArgs) -> ResultsWillBeGoneDialogViewModel(args) }
}
