/*
 * Keeps two separate navigation histories, one for full screens and one for tabs, each holding
 * only the current and previous screen name in a StateFlow. trackScreen and trackTabScreen each
 * advance their own history and log the new state. Callers read previous and current names through
 * mapped flows that stay silent until a first screen is tracked. One shared state holds the system
 * bars style a screen requested, and a change to either history clears it, so a screen must
 * request its style after it has been tracked.
 */
package org.cyridex.aiart.app.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker.IScreenName
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker.Screen
import org.cyridex.aiart.interactors.navigation.RequestedSystemBarsStyle
import timber.log.Timber

class ScreenNavigationTracker : IScreenNavigationTracker {
  /**
   * Both histories start as NotTracked, which the public flows filter out.
   */
  private val screenStateFlow: MutableStateFlow<Screen> = MutableStateFlow(Screen.NotTracked)
  private val screenTabsStateFlow: MutableStateFlow<Screen> = MutableStateFlow(Screen.NotTracked)

  /**
   * Dropping NotTracked means collectors get no value until the first track call, rather than a
   * placeholder name.
   */
  override val prevScreenFlow: Flow<IScreenName> = screenStateFlow.filterScreenTracked().map { it.prevScreen }
  override val nowScreenFlow: Flow<IScreenName> = screenStateFlow.filterScreenTracked().map { it.nowScreen }
  override val prevScreenScreenTabsFlow: Flow<IScreenName> = screenTabsStateFlow.filterScreenTracked().map { it.prevScreen }
  override val nowScreenTabsFlow: Flow<IScreenName> = screenTabsStateFlow.filterScreenTracked().map { it.nowScreen }

  /**
   * Null means the current screen has requested no style.
   */
  private val _nowScreenSystemBarsRequestedStyleFlow: MutableStateFlow<RequestedSystemBarsStyle?> = MutableStateFlow(null)
  override val nowScreenSystemBarsRequestedStyleFlow: StateFlow<RequestedSystemBarsStyle?> =
      _nowScreenSystemBarsRequestedStyleFlow.asStateFlow()

  override fun requestSystemBarsStyle(style: RequestedSystemBarsStyle) {
    _nowScreenSystemBarsRequestedStyleFlow.value = style
  }

  override fun trackScreen(screenName: IScreenName) {
    val tracked = trackScreenByFlow(screenStateFlow, screenName)
    Timber.d(tracked.toString())
  }

  override fun trackTabScreen(screenName: IScreenName) {
    val tracked = trackScreenByFlow(screenTabsStateFlow, screenName)
    Timber.d(tracked.toString())
  }

  // The former current screen becomes the previous one; the first tracked screen is both.
  // Any requested system bars style is reset on every screen change.
  private fun trackScreenByFlow(screenFlow: MutableStateFlow<Screen>, screenName: IScreenName): Screen.Tracked {
    val screen = when (val value = screenFlow.value) {
      is Screen.Tracked -> Screen.Tracked(value.nowScreen, screenName)
      Screen.NotTracked -> Screen.Tracked(screenName, screenName)
    }
    screenFlow.value = screen
    _nowScreenSystemBarsRequestedStyleFlow.value = null
    return screen
  }

  private fun Flow<Screen>.filterScreenTracked(): Flow<Screen.Tracked> = filterIsInstance<Screen.Tracked>()
}
