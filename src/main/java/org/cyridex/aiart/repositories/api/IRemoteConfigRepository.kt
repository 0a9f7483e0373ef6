package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.GenerationIndexForPopup

/**
 * Getters read the current config; init reports completion through its listener.
 */
interface IRemoteConfigRepository {
    /**
     * Becomes true once a config update has succeeded.
     */
    fun getRemoteConfigUpdateSuccessful(): StateFlow<Boolean>

    fun init(onCompleteListener: () -> Unit)

    // Getters for remote config values
    fun getFreeGenerationLimit(): Int
    fun getDefaultSteps(): Int
    fun getGenerationIndexForPopup(): GenerationIndexForPopup
    fun getNumberImg(): Int
}
