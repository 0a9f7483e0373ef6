/*
 * Contract for a suspending check of onboarding completion.
 */
package org.cyridex.aiart.usecases.cases

interface IGetOnboardingIsCompletedUseCase {

    suspend operator fun invoke(): Boolean
}
