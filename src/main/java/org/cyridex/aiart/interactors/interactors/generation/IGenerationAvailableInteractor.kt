/*
 * Exposes generation availability as a flow, either in plain form or computed for a given
 * special-availability flag.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.Availability

interface IGenerationAvailableInteractor {

    val availabilityFlow: Flow<Availability>

    fun availabilityFlow(isSpecialAvailable: Boolean): Flow<Availability>
}
