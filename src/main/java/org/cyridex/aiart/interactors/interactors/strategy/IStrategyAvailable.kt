/*
 * Exposes Availability as a Flow, either fixed or built from a special-availability flag.
 */
package org.cyridex.aiart.interactors.interactors.strategy

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Availability

interface IStrategyAvailable {

    val availabilityFlow: Flow<Availability>

    fun availabilityFlow(isSpecialAvailable: Boolean): Flow<Availability>

}
