/*
 * Contract for observing the remaining avatar generation count as it changes.
 */
package org.cyridex.aiart.usecases.cases.avatars.counts

import kotlinx.coroutines.flow.Flow

interface IGetAvatarGenerationCountFlowUseCase {

    /**
     * The number of avatar generations the user may still run.
     */
    operator fun invoke(): Flow<Int>
}
