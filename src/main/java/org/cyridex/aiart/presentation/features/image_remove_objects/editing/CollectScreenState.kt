/*
 * Suspends while passing each view model screen state to a ScreenStateCollector.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

internal suspend fun ImageRemoveObjectsFragment.collectScreenState() {
    viewModel.screenStateUi
        .collect(ScreenStateCollector(this))
}
