/*
 * Declares one suspend lookup of the image sources used for onboarding.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.ImageSource

interface IOnboardingImagesRepository {
    suspend fun getOnboardingImages(): List<ImageSource>
}
