/*
 * Start only navigates to the subscription screen, stop does nothing, and the strategy always
 * reports itself as done.
 */
package org.cyridex.aiart.interactors.interactors.strategy.items

/** No generation is left: opens the subscription screen once. */
class NotAvailableStrategy(
    override val number: Int,
    private val navigator: INavigator,
) : IStrategy {

    interface INavigator {
        fun onNavigateToSubscriptionScreen()
    }

    override fun doStart() = navigator.onNavigateToSubscriptionScreen()

    override fun doStop() = Unit

    /**
     * Because this is always true, the strategy counts as finished from the moment it exists.
     */
    override fun isDone(): Boolean = true
}
