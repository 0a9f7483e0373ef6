/*
 * Defines a contract for running a numbered strategy: callers register common and navigation
 * callbacks, start or stop it, increment its number, and observe a flow saying whether one is
 * available.
 */
package org.cyridex.aiart.interactors.interactors.strategy

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.interactors.interactors.strategy.items.AvailableWithAdsStrategy
import org.cyridex.aiart.interactors.interactors.strategy.items.BaseAvailableStrategy
import org.cyridex.aiart.interactors.interactors.strategy.items.NotAvailableStrategy

interface IStrategyInteractor {

    val strategyAvailableFlow: Flow<StrategyAvailable>

    fun setCommonCallbacks(callbacks: ICommonCallbacks?)

    fun setNavigationCallbacks(callbacks: INavigationCallbacks?)

    fun doStartStrategy()

    fun doStopStrategy()

    fun incrementStrategyNumber()

    interface ICommonCallbacks :
        BaseAvailableStrategy.IStrategyCallbacks

    /**
     * One implementation can serve as navigator for the base, not-available and with-ads
     * strategies together.
     */
    interface INavigationCallbacks :
        BaseAvailableStrategy.INavigator,
        NotAvailableStrategy.INavigator,
        AvailableWithAdsStrategy.INavigationCallbacks

    sealed class StrategyAvailable {
        data object No : StrategyAvailable()
        data class Strategy(val number: Int) : StrategyAvailable()
    }
}
