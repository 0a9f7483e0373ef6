/*
 * Declares remote config access. init takes a completion callback, a StateFlow tells whether the
 * update succeeded, and typed getters expose the config values.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.GenerationIndexForPopup

interface IRemoteConfigRepository {
    val remoteConfigUpdateSuccessful: StateFlow<Boolean>

    fun init(onCompleteListener: () -> Unit)

    // Getters for remote config values
    val freeGenerationLimit: Int
    val defaultSteps: Int
    fun getGenerationIndexForPopup(): GenerationIndexForPopup
    val numberImg: Int
}
