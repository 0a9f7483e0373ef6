/*
 * Contract for suspending retrieval of the onboarding image list.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.models.ImageSource

interface IGetOnboardingImagesUseCase {

    suspend operator fun invoke(): List<ImageSource>
}
