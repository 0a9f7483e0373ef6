package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow

/**
 * Exposes a flow of lifetime purchase events; element type is left unspecified.
 */
interface ICollectPurchaseLifetimeUseCase {
    suspend operator fun invoke(): Flow<*>
}
