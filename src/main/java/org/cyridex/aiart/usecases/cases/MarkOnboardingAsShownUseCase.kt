/*
 * Records onboarding as completed through the first-launch repository; it takes no arguments and
 * returns nothing.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.repositories.api.IFirstLaunchRepository

class MarkOnboardingAsShownUseCase(
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IMarkOnboardingAsShownUseCase {

    override suspend fun invoke() {
        firstLaunchRepository.markOnboardingAsCompleted()
    }
}
