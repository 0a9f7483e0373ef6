/*
 * Declares a stored flag for whether one special generation is available.
 */
package org.cyridex.aiart.repositories.api

interface ISpecialGenerationRepository {

    suspend fun isAvailableOneSpecialGeneration(): Boolean

    suspend fun setAvailableOneSpecialGeneration(available: Boolean)

}
