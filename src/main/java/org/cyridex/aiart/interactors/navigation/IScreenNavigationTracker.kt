/*
 * Tracks the current and previous screen for both plain screens and tab screens, and holds the bar
 * style requested for the current screen. Calls to trackScreen and trackTabScreen feed the
 * matching flows.
 */
package org.cyridex.aiart.interactors.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IScreenNavigationTracker : IScreenNavigationStatusBarTracker {

    val prevScreenFlow: Flow<IScreenName>
    val nowScreenFlow: Flow<IScreenName>
    val prevScreenScreenTabsFlow: Flow<IScreenName>
    val nowScreenTabsFlow: Flow<IScreenName>
    /**
     * A StateFlow whose value is null while no style has been requested.
     */
    val nowScreenSystemBarsRequestedStyleFlow: StateFlow<RequestedSystemBarsStyle?>

    override fun requestSystemBarsStyle(style: RequestedSystemBarsStyle)

    fun trackScreen(screenName: IScreenName)

    fun trackTabScreen(screenName: IScreenName)

    interface IScreenName {
        val name: String
        val value: String
        val type: ScreenType
    }

    /**
     * NotTracked carries no screens; Tracked pairs the previous screen with the current one.
     */
    sealed interface Screen {
        data object NotTracked : Screen
        data class Tracked(val prevScreen: IScreenName, val nowScreen: IScreenName) : Screen
    }
}
