/*
 * Declares watermark control: a flow of availability and a suspend call that switches the
 * watermark state.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow

interface IWatermarkInteractor {

    val flowAvailableWatermark: Flow<Availability>

    suspend fun switchWatermarkState()

    sealed interface Availability {
        data object AvailableWithAds : Availability
        // Only the premium branch carries an On/Off state; the ads case has none.
        sealed interface AvailableByPrem : Availability {
            data object On : AvailableByPrem
            data object Off : AvailableByPrem
        }
    }
}
