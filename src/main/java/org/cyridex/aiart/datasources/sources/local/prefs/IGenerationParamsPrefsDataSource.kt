/*
 * Declares storage for generation parameters: steps, CFG scale and a default gender. Steps and CFG
 * scale each have both a Flow and a one-shot read, but the default gender is exposed only as a
 * Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.Steps

interface IGenerationParamsPrefsDataSource {
    fun getStepsFlow(): Flow<Steps>

    suspend fun getSteps(): Steps

    fun getCfgScaleFlow(): Flow<CfgScale>

    suspend fun getCfgScale(): CfgScale

    suspend fun setSteps(steps: Steps)

    suspend fun setCfgScale(cfgScale: CfgScale)

    suspend fun wasSavedSteps(): Boolean

    suspend fun setDefaultGender(genderType: GenderType)

    fun getDefaultGender(): Flow<GenderType>
}
