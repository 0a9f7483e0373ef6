/*
 * Suspend contract that takes an image path string and returns nothing.
 */
package org.cyridex.aiart.usecases.cases.share

interface IPrepareImageAndSaveInGalleryUseCase {

    suspend operator fun invoke(path: String)

}
