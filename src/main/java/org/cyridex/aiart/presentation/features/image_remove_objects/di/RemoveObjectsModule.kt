/*
 * Koin module for the remove-objects editor and its result screen, both declared as scoped view
 * models.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.di

import androidx.lifecycle.SavedStateHandle
import org.cyridex.aiart.presentation.core.global_args.ImageRemoveObjectsArgs
import org.cyridex.aiart.presentation.features.image_remove_objects.editing.ImageRemoveObjectsViewModel
import org.cyridex.aiart.presentation.features.image_remove_objects.result.RemoveObjectsResultArgs
import org.cyridex.aiart.presentation.features.image_remove_objects.result.RemoveObjectsResultViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The remove-objects editor and its result; the args come from the fragments. */
val removeObjectsModule = module {
    // The typed get call fixes which argument fills the first slot. The remaining get() calls are
    // inferred from the constructor's parameter types.
    viewModel { ImageRemoveObjectsViewModel(get<ImageRemoveObjectsArgs>(), get(), get()) }
    // Also takes a SavedStateHandle, resolved by type like the args.
    viewModel {
        RemoveObjectsResultViewModel(get<RemoveObjectsResultArgs>(), get<SavedStateHandle>(), get(), get(), get(), get())
    }
}
