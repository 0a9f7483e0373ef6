/*
 * Declares stored state for avatar rating: a star count, plus flags for whether the star and
 * question prompts were shown.
 */
package org.cyridex.aiart.repositories.api

interface IRateAvatarsRepository {
    suspend fun getCountAvatarStarsRate(): Int
    suspend fun setCountAvatarStarsRate(count: Int)
    suspend fun isAvatarStarsRateShown(): Boolean
    suspend fun isAvatarQuestionsRateShown(): Boolean
    suspend fun markAvatarQuestionsRateAsShown()
}
