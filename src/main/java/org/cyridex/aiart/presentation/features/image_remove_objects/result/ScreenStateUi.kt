/*
 * The four states the result screen can show; the view model starts at Loading and moves to
 * Success.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

internal sealed class ScreenStateUi {

    internal data object Default : ScreenStateUi()

    internal data object Loading : ScreenStateUi()

    internal data object Success : ScreenStateUi()

    internal data object Error : ScreenStateUi()
}
