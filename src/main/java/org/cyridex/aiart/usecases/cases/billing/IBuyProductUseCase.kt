/*
 * Contract for buying a product by id, reporting only success or failure.
 */
package org.cyridex.aiart.usecases.cases.billing

interface IBuyProductUseCase {

    suspend operator fun invoke(productId: String): BuyResult

    enum class BuyResult {
        SUCCESS, FAILURE
    }
}
