/*
 * Contract whose suspend call returns a Flow of Boolean values for collectors.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.flow.Flow

interface IUpdateCreateNewAvatarAvailableFlowUseCase {

    suspend operator fun invoke(): Flow<Boolean>
}
