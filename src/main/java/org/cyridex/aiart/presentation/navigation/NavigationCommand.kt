/*
 * Describes navigation requests as values in a sealed hierarchy. Commands are split into three
 * kinds: those that act within fragment navigation, those that need an activity (opening links and
 * settings, sharing, closing or hiding the app), and two message commands that belong to neither
 * group. Because the classes are sealed, a when expression over NavigationCommand or one of its
 * two groups must list every subclass, so a new subclass shows up at every such match.
 */
package org.cyridex.aiart.presentation.navigation

import android.os.Bundle
import android.provider.Settings
import androidx.annotation.IdRes
import androidx.navigation.Navigator
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi
import org.cyridex.aiart.presentation.navigation.models.IAutoStartComponentName
import org.cyridex.aiart.presentation.navigation.models.IErrorMessageUi
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.cyridex.aiart.presentation.navigation.models.IShareData

sealed class NavigationCommand {

    /**
     * Fragment group: To, Back, BackTo, BackToFindFirst, BackWithResult and BackWithOkResult.
     */
    sealed class FragmentNavigationCommand : NavigationCommand()

    /**
     * Activity group: opening URLs, auto-start and device settings, sharing, and closing or hiding
     * the app.
     */
    sealed class ActivityNavigationCommand : NavigationCommand()

    /**
     * With only action given, there are no args or extras, popUpToIds is empty and popUpInclusive
     * is false.
     */
    data class To(
        @IdRes val action: Int,
        val args: Bundle? = null,
        val popUpToIds: List<Int> = emptyList(),
        val popUpInclusive: Boolean = false,
        val extras: Navigator.Extras? = null,
    ) : FragmentNavigationCommand()

    data object Back : FragmentNavigationCommand()

    data class BackTo(@IdRes val destinationId: Int, val popUpInclusive: Boolean) : FragmentNavigationCommand()

    /**
     * Holds several destination ids in order and, unlike BackTo, has no inclusive flag.
     */
    data class BackToFindFirst(val destinations: List<Int>) : FragmentNavigationCommand()

    /**
     * The key is typed by its payload, but result is Any, so nothing here ties the two together;
     * callers keep them matching.
     */
    data class BackWithResult(
        val fragmentResultKey: IFragmentResult.Key<*>,
        val result: Any,
    ) : FragmentNavigationCommand()

    /**
     * Carries only the key and no payload, unlike BackWithResult.
     */
    data class BackWithOkResult(val fragmentResultKey: IFragmentResult.Key<*>) : FragmentNavigationCommand()

    data class OpenUrl(val url: String) : ActivityNavigationCommand()

    data class OpenUrlInApp(val url: String) : ActivityNavigationCommand()

    data class OpenAutoStart(val autoStartComponent: IAutoStartComponentName) : ActivityNavigationCommand()

    /**
     * With no argument, action is APP_DETAILS, so OpenDeviceSettings() carries the application
     * details settings intent action.
     */
    data class OpenDeviceSettings(val action: Action = Action.APP_DETAILS) : ActivityNavigationCommand() {
        /**
         * Maps each choice to an android.provider.Settings intent action string; APP_DETAILS is
         * the only entry.
         */
        enum class Action(val intentAction: String) {
            APP_DETAILS(Settings.ACTION_APPLICATION_DETAILS_SETTINGS),
        }
    }

    /**
     * title is optional and defaults to null.
     */
    data class ShareContent(val content: String, val title: String? = null) : ActivityNavigationCommand()

    data class ShareFile(val data: IShareData) : ActivityNavigationCommand()

    data object AppClose : ActivityNavigationCommand()

    data object AppHide : ActivityNavigationCommand()

    /**
     * Extends NavigationCommand directly, so it is in neither the fragment nor the activity group,
     * and a handler that matches only those two groups won't receive it; the same holds for
     * ShowErrorMessage.
     */
    data class ShowMessage(val message: IAlertMessageUi) : NavigationCommand()

    data class ShowErrorMessage(val message: IErrorMessageUi) : NavigationCommand()
}
