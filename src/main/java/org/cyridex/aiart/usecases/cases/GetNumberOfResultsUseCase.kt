/*
 * Picks the pair of counts passed to NumberOfResults for each logic type. Chat generation reads
 * numberImg from remote config. Premium users, or calls with useFromRemote set, get it clamped
 * into 1..3 as the first count with 0 second. Other callers get 1 first and the excess over 1
 * second. Selfie and baby-maker types always give (1, 0).
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository

class GetNumberOfResultsUseCase(
    private val premiumRepository: IPremiumRepository,
    private val remoteConfigRepository: IRemoteConfigRepository,
) : IGetNumberOfResultsUseCase {

    override suspend fun invoke(
        logicType: IGetNumberOfResultsUseCase.LogicType,
        useFromRemote: Boolean,
    ): NumberOfResults {
        return when (logicType) {
            IGetNumberOfResultsUseCase.LogicType.GENERATION_CHAT -> {
                // When useFromRemote is true, isPremium is not called.
                if (useFromRemote || premiumRepository.isPremium()) {
                    NumberOfResults(getReal(), 0)
                } else {
                    NumberOfResults(1, getFake())
                }
            }
            IGetNumberOfResultsUseCase.LogicType.SELFIE_STABLE -> {
                NumberOfResults(1, 0)
            }
            IGetNumberOfResultsUseCase.LogicType.BABY_MAKER_STABLE -> {
                NumberOfResults(1, 0)
            }
        }
    }

    private fun getReal(): Int {
        val proposed = remoteConfigRepository.numberImg
        // For example, numberImg 2 gives 2, while 0 or 5 fall outside 1..3 and give 1.
        return if (proposed in DEFAULT_IMAGES_FOR_FREE_USER..MAX_AVAILABLE_IMAGES) {
            proposed
        } else {
            DEFAULT_IMAGES_FOR_FREE_USER
        }
    }

    private fun getFake(): Int {
        val fromRemote = remoteConfigRepository.numberImg
        // For example, numberImg 3 gives 2, and 0 gives -1, floored to 0. There is no upper cap,
        // so 5 gives 4.
        val proposed = fromRemote - DEFAULT_IMAGES_FOR_FREE_USER
        return if (proposed < 0) {
            0
        } else {
            proposed
        }
    }

    companion object {
        private const val DEFAULT_IMAGES_FOR_FREE_USER = 1
        private const val MAX_AVAILABLE_IMAGES = 3
    }
}
