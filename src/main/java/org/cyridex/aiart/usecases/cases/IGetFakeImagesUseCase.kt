/*
 * Contract for suspending retrieval of count fake images.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.models.ImageSource

interface IGetFakeImagesUseCase {

    suspend operator fun invoke(count: Int): List<ImageSource>
}
