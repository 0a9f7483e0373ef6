/*
 * Builds a fixed list of asset file URIs for the onboarding pages, numbered from one, without
 * reading storage.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.repositories.api.IOnboardingImagesRepository

/** The native onboarding's page images, shipped in the app's assets. */
internal class OnboardingImagesRepositoryImpl : IOnboardingImagesRepository {

    /**
     * The range is inclusive, so PAGE_IMAGES 4 gives onboarding_1.png to onboarding_4.png in page
     * order.
     */
    override suspend fun getOnboardingImages(): List<ImageSource> =
        (1..PAGE_IMAGES).map { ImageSource.Local("file:///android_asset/onboarding/onboarding_$it.png") }

    private companion object {
        const val PAGE_IMAGES = 4
    }
}
