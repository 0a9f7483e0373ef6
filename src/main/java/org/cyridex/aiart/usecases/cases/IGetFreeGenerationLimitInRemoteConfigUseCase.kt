/*
 * Contract for a suspending read of the free generation limit.
 */
package org.cyridex.aiart.usecases.cases

interface IGetFreeGenerationLimitInRemoteConfigUseCase {

    suspend operator fun invoke(): Int
}
