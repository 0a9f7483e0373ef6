/*
 * This strategy's start goes straight to the base class's network check and option build, with no
 * extra step.
 */
package org.cyridex.aiart.interactors.interactors.strategy.items

import kotlinx.coroutines.CoroutineScope

/** Runs the generation at once (premium, free or no-ads generations). */
class AvailableStrategy(
    override val number: Int,
    scope: CoroutineScope,
    callbacks: IStrategyCallbacks,
    navigator: INavigator,
) : BaseAvailableStrategy(scope, callbacks, navigator) {

    override fun doStart() = doRunGeneration()
}
