/*
 * Interface for a Boolean stream telling whether the avatars welcome screen was shown.
 */
package org.cyridex.aiart.usecases.cases.avatars.welcome

import kotlinx.coroutines.flow.Flow

interface IWelcomeAvatarsWasShownFlowUseCase {
    operator fun invoke(): Flow<Boolean>
}
