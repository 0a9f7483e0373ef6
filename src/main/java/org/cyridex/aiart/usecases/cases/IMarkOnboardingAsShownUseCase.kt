/*
 * Contract for a suspending call with no result value.
 */
package org.cyridex.aiart.usecases.cases

interface IMarkOnboardingAsShownUseCase {

    suspend operator fun invoke()
}
