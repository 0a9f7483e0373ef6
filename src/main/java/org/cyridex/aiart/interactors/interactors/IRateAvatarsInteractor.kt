/*
 * Declares suspend access to avatar rating state: a shown flag for the questions rate, and a star
 * count with its own shown check.
 */
package org.cyridex.aiart.interactors.interactors

interface IRateAvatarsInteractor {
    suspend fun isAvatarQuestionsRateShown(): Boolean
    suspend fun markAvatarQuestionsRateAsShown()
    
    suspend fun getCountAvatarStarsRate(): Int
    suspend fun isAvatarStarsRateShown(): Boolean
    suspend fun setCountAvatarStarsRate(count: Int)
}
