/*
 * Implements IDebugInteractor by delegating every IDebugRepository member directly to the injected
 * repository.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.repositories.api.IDebugRepository

class DebugInteractor(
    private val debugRepository: IDebugRepository,
) : IDebugInteractor, IDebugRepository by debugRepository
