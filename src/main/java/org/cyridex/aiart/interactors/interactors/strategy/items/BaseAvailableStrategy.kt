/*
 * Shared base for strategies that may run a generation. It asks its callbacks about the network,
 * done state and errors, and it routes a missing network to the navigator. Starting builds the
 * options, stopping resets them, and whether the strategy is done is left to the callbacks.
 */
package org.cyridex.aiart.interactors.interactors.strategy.items

import kotlinx.coroutines.CoroutineScope

/** A strategy that may run the generation: it builds the screen's options once the network is there. */
abstract class BaseAvailableStrategy(
    protected val scope: CoroutineScope,
    private val callbacks: IStrategyCallbacks,
    private val navigator: INavigator,
) : IStrategy {

    interface IStrategyCallbacks {
        fun isSpecialAvailable(): Boolean
        fun isDoneStrategy(): Boolean
        fun isNetworkAvailable(): Boolean
        fun onAdHasBeenViewed()
        fun onSomeError(throwable: Throwable)
        fun onBuildOptions()
        fun onResetOptions()
    }

    interface INavigator {
        fun onNetworkNotAvailable()
    }

    protected fun isNetworkAvailable(): Boolean = callbacks.isNetworkAvailable()

    protected fun onSomeError(throwable: Throwable) = callbacks.onSomeError(throwable)

    protected fun doRunGeneration() {
        // With a network the options are built through the callbacks; without one only the
        // navigator is told, and nothing is built.
        if (isNetworkAvailable()) callbacks.onBuildOptions() else navigator.onNetworkNotAvailable()
    }

    /**
     * Done state is not tracked here; it comes entirely from the callbacks.
     */
    override fun isDone(): Boolean = callbacks.isDoneStrategy()

    /**
     * Stopping always resets the options through the callbacks.
     */
    override fun doStop() = callbacks.onResetOptions()
}
