/*
 * Declares a stored default gender for baby-maker generation, observed as a Flow and written by a
 * suspend setter.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.generation.GenderType

interface IBabyMakerParamsPrefsDataSource {

    fun getDefaultGender(): Flow<GenderType>

    suspend fun setDefaultGender(genderType: GenderType)
}
