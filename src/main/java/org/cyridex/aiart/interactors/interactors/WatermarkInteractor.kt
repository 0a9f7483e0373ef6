/*
 * Ties the watermark setting to premium status and turns both into an availability state. On
 * construction, a background collection on the io scope switches the watermark back on whenever a
 * defined non-premium state arrives. Availability is recomputed from the premium and watermark
 * flows, and toggling applies only to premium users.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IWatermarkRepository

class WatermarkInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val premiumRepository: IPremiumRepository,
    private val watermarkRepository: IWatermarkRepository,
) : IWatermarkInteractor {

    init {
        // Called from init so enforcement begins as soon as the interactor exists.
        collectWatermarkByPrem()
    }

    private fun collectWatermarkByPrem() {
        scopesProvider.io.launch {
            // Undefined states are skipped, so an unresolved premium status never resets the
            // user's choice.
            premiumRepository.getPremiumState()
                .filterNot { it is PremiumState.Undefined }
                .collect { state ->
                    val isActive = state is PremiumState.Premium
                    // Without premium the watermark is always turned back on
                    if (!isActive) watermarkRepository.setWatermarkEnabled(enable = true)
                }
        }
    }

    /**
     * The getter builds a new combined flow on each access.
     */
    override val flowAvailableWatermark: Flow<IWatermarkInteractor.Availability>
        get() = combine(
            premiumRepository.isPremiumFlow(),
            watermarkRepository.isWatermarkEnabledFlow(),
        ) { isPremium, isWatermarkEnabled ->
            when {
                isPremium && isWatermarkEnabled -> IWatermarkInteractor.Availability.AvailableByPrem.On
                // Example: premium true with watermark false gives Off; any non-premium state
                // gives AvailableWithAds whatever the flag is.
                isPremium -> IWatermarkInteractor.Availability.AvailableByPrem.Off
                else -> IWatermarkInteractor.Availability.AvailableWithAds
            }
        }

    override suspend fun switchWatermarkState() {
        // Non-premium callers leave the setting unchanged.
        if (!premiumRepository.isPremium()) return
        watermarkRepository.setWatermarkEnabled(!watermarkRepository.isWatermarkEnabled())
    }
}
