package org.cyridex.aiart.usecases.cases.badges

import kotlinx.coroutines.flow.Flow

/**
 * Interface for a suspending call that returns the badge-visibility stream.
 */
interface IBadgeVisibleFlowUseCase {
    suspend operator fun invoke(): Flow<Boolean>
}
