/*
 * Contract that returns product info for an id, or null when nothing matches it.
 */
package org.cyridex.aiart.usecases.cases.billing

import org.cyridex.aiart.models.billing.ProductInfo

interface IGetProductInfoUseCase {

    suspend operator fun invoke(productId: String): ProductInfo?
}
