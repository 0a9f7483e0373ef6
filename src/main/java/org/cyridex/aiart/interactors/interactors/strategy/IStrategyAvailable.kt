package org.cyridex.aiart.interactors.interactors.strategy

import kotlinx.coroutines.flow.Flow

interface IStrategyAvailable {

    val availabilityFlow: Flow<Boolean>

    /**
     * Variant of availabilityFlow whose result also depends on isSpecialAvailable.
     */
    fun availabilityFlow(isSpecialAvailable: Boolean): Flow<Boolean>

}
