/*
 * Reads and writes a single prefs flag saying whether one special generation is available,
 * delegating straight to the prefs data source.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.prefs.ISpecialGenerationPrefsDataSource
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository

class SpecialGenerationRepositoryImpl(
    private val specialGenerationPrefsDataSource: ISpecialGenerationPrefsDataSource,
) : ISpecialGenerationRepository {

    /**
     * There is no default or caching here; the value is whatever the prefs source holds.
     */
    override suspend fun isAvailableOneSpecialGeneration(): Boolean =
        specialGenerationPrefsDataSource.isAvailableOneSpecialGeneration()

    override suspend fun setAvailableOneSpecialGeneration(available: Boolean) {
        specialGenerationPrefsDataSource.setAvailableOneSpecialGeneration(available)
    }
}
