/*
 * Passes every avatar rating query and update straight to the rate repository, with no logic or
 * state of its own.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.repositories.api.IRateAvatarsRepository

/** The avatars rating state kept by the rate repository. */
class RateAvatarsInteractor(
    private val rateAvatarsRepository: IRateAvatarsRepository,
) : IRateAvatarsInteractor {
    override suspend fun isAvatarQuestionsRateShown(): Boolean = rateAvatarsRepository.isAvatarQuestionsRateShown()
    override suspend fun markAvatarQuestionsRateAsShown() = rateAvatarsRepository.markAvatarQuestionsRateAsShown()
    override suspend fun getCountAvatarStarsRate(): Int = rateAvatarsRepository.getCountAvatarStarsRate()
    override suspend fun isAvatarStarsRateShown(): Boolean = rateAvatarsRepository.isAvatarStarsRateShown()
    /**
     * The stored star count is whatever the caller passes; no range is checked here.
     */
    override suspend fun setCountAvatarStarsRate(count: Int) = rateAvatarsRepository.setCountAvatarStarsRate(count)
}
