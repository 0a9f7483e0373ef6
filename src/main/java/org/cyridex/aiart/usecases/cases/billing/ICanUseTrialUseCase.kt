/*
 * Contract answering whether a trial can be used for the given product id.
 */
package org.cyridex.aiart.usecases.cases.billing

interface ICanUseTrialUseCase {
    suspend operator fun invoke(productId: String): Boolean
}
