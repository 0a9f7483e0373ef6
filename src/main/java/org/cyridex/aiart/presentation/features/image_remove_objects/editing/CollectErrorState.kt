/*
 * Suspends while passing each view model error state to an ErrorStateCollector.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

internal suspend fun ImageRemoveObjectsFragment.collectErrorState() {
    viewModel.errorStateUi
        .collect(ErrorStateCollector(this))
}
