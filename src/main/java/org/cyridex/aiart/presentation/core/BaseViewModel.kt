/*
 * Gives every screen's view model one stream of navigation commands, plus helpers that wrap each
 * request into a command. Every helper goes through navigate. navigate waits in viewModelScope
 * until something collects the stream, then emits. BaseFragment collects only while STARTED, so a
 * command issued while its screen is stopped is delivered once the screen starts again.
 */
package org.cyridex.aiart.presentation.core

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.navigation.IFragmentNavigationCommandProvider
import org.cyridex.aiart.presentation.navigation.INavigationCommandProvider
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi
import org.cyridex.aiart.presentation.navigation.models.IErrorMessageUi
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.cyridex.aiart.presentation.navigation.models.IShareData

/**
 * Issues navigation commands; the hosting fragment or activity collects [navigationCommands].
 */
abstract class BaseViewModel : ViewModel(), INavigationCommandProvider, IFragmentNavigationCommandProvider {

    /**
     * Nothing is replayed to later collectors. With 16 extra slots and DROP_OLDEST, emit never
     * suspends, and a 17th unconsumed command pushes out the oldest one.
     */
    private val _navigationCommands = MutableSharedFlow<NavigationCommand>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val navigationCommands: SharedFlow<NavigationCommand> = _navigationCommands.asSharedFlow()

    /** A command issued before the screen collects (e.g. from init) waits for it instead of being dropped. */
    protected fun navigate(command: NavigationCommand) {
        // Each call launches its own coroutine, which ends with the view model's scope. A command
        // still waiting for a collector when the view model is cleared is therefore never sent.
        viewModelScope.launch {
            _navigationCommands.subscriptionCount.first { it > 0 }
            _navigationCommands.emit(command)
        }
    }

    open fun onBackPressed() = navigateBack()

    override fun <T : Any> navigateBackWithResult(fragmentResultKey: IFragmentResult.Key<T>, result: T) =
        navigate(NavigationCommand.BackWithResult(fragmentResultKey, result))

    override fun navigateBackWithOkResult(fragmentResultKey: IFragmentResult.Key<*>) =
        navigate(NavigationCommand.BackWithOkResult(fragmentResultKey))

    override fun navigateBack() = navigate(NavigationCommand.Back)

    override fun navigateBackTo(destination: Int, popUpInclusive: Boolean) =
        navigate(NavigationCommand.BackTo(destination, popUpInclusive))

    /**
     * The destinations are passed on in the order they were given.
     */
    override fun navigateBackToFindFirst(vararg destinations: Int) =
        navigate(NavigationCommand.BackToFindFirst(destinations.toList()))

    /**
     * A null popUpToId becomes an empty list, so To always carries a list of pop-up targets.
     */
    override fun navigateTo(
        actionId: Int,
        args: Bundle?,
        popUpToId: Int?,
        popUpInclusive: Boolean,
        extras: Navigator.Extras?,
    ) = navigate(NavigationCommand.To(actionId, args, listOfNotNull(popUpToId), popUpInclusive, extras))

    override fun navigateTo(actionId: Int, args: Bundle?, popUpToAnyIds: List<Int>, popUpInclusive: Boolean) =
        navigate(NavigationCommand.To(actionId, args, popUpToAnyIds, popUpInclusive))

    fun navigateOpenUrl(url: String) = navigate(NavigationCommand.OpenUrl(url))

    fun navigateOpenUrlInApp(url: String) = navigate(NavigationCommand.OpenUrlInApp(url))

    fun navigateOpenDeviceSettings() = navigate(NavigationCommand.OpenDeviceSettings())

    fun navigateAppClose() = navigate(NavigationCommand.AppClose)

    fun navigateAppHide() = navigate(NavigationCommand.AppHide)

    fun shareFile(data: IShareData) = navigate(NavigationCommand.ShareFile(data))

    fun shareContent(content: String) = navigate(NavigationCommand.ShareContent(content))

    fun showAlertMessageDialog(dialogMessage: IAlertMessageUi) = navigate(NavigationCommand.ShowMessage(dialogMessage))

    fun showErrorMessageDialog(message: IErrorMessageUi) = navigate(NavigationCommand.ShowErrorMessage(message))
}
