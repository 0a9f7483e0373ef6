package org.cyridex.aiart.usecases.cases.billing

import kotlinx.coroutines.flow.Flow

/**
 * Exposes a flow of other-product purchase events; element type is left unspecified.
 */
interface ICollectPurchaseSomeProductUseCase {
    suspend operator fun invoke(): Flow<*>
}
