/*
 * Declares a single call that supplies the requested count of image sources.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.ImageSource

interface IFakeImagesRepository {
    suspend fun getFakeImages(count: Int): List<ImageSource>
}
